/*
 * Turns a bean into an Android Parcel and back by reflection, without per-class code. parcelValue
 * walks the fields from getClassFieldList, sorted by compareMemberByName, and writes each one by
 * its declared type. CREATOR and deParcelValue read the same fields back in the same order. The
 * two walks must keep the same type branches and skip rules, or every later field reads the wrong
 * bytes. List fields are left to subclass hooks, and id also decides isSameObj.
 */
package com.dl.squirrelbd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dl.squirrelbd.util.LogUtil;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Parcelable base that writes and reads every field by reflection, sorted by field name. The
 * stream starts with the concrete class name, so subclasses need a public no-argument constructor
 * for CREATOR to build them. Parcelable's getStability (newer Android) is no bean property.
 */
@JsonIgnoreProperties({"stability"})
public abstract class BaseBean implements Parcelable {
	private static final String TAG = BaseBean.class.getSimpleName();
	// getClassFieldList reaches BaseBean's own fields, so this id is parcelled as a long along
	// with the subclass fields.
	private long id;
	@Override
	public int describeContents() {
		return 0;
	}
	// Expects the stream to sit just past the class name. Null Integer, Long, BigDecimal and Date
	// fields come back as zero values, because parcelValue writes zeros for them.
	protected static void deParcelValue(BaseBean obj, Parcel parcel)
			throws IllegalArgumentException, IllegalAccessException {
		
		Field[] fields = getClassFieldList(obj);
		// getDeclaredFields has no fixed order, so sorting by name makes reader and writer agree.
		// For BusinessCustomerDetailInfo the instance fields go descriptionId, id, imageUrl, name,
		// packageList, priceUnit, priceUnitName.
		Arrays.sort(fields, compareMemberByName);
		for (Field f : fields) {
			String fieldName = f.getName();

			// The same two names are skipped in parcelValue, so any new skip has to go into both
			// walks.
			if ("CREATOR".equals(fieldName)) {
				continue;
			}

			if ("compareMemberByName".equals(fieldName)) {
				continue;
			}

			f.setAccessible(true);

			// Types are matched exactly: a field declared as ArrayList or Short reaches the log
			// branch and is neither read nor written.
			if (f.getType().equals(int.class)) {
				f.set(obj, parcel.readInt());
			} else if (f.getType().equals(Integer.class)) {
				f.set(obj, new Integer(parcel.readInt()));
			} else if (f.getType().equals(double.class)) {
				f.set(obj, parcel.readDouble());
			} else if (f.getType().equals(float.class)) {
				f.set(obj, parcel.readFloat());
			} else if (f.getType().equals(long.class)) {
				f.set(obj, parcel.readLong());
			} else if (f.getType().equals(String.class)) {
				f.set(obj, parcel.readString());
			} else if (f.getType().equals(boolean.class)) {
				// Booleans travel as one byte, 1 for true and 0 for false.
				f.set(obj, parcel.readByte() == 1);
			} else if(f.getType().equals(BigDecimal.class)) {
				// A null BigDecimal is written as "0", so a matching writer always leaves a string
				// here.
				f.set(obj, new BigDecimal(parcel.readString()));
			} else if (f.getType().equals(Date.class)) {
				// A null Date was written as 0, so it comes back as the epoch Date, not as null.
				f.set(obj, new Date(parcel.readLong()));
			} else if (BaseBean.class.isAssignableFrom(f.getType())) {
				// The nested bean's writeToParcel wrote its own class name first, and CREATOR
				// reads it back from there.
				f.set(obj,
						parcel.readParcelable(f.getType().getClassLoader()));
			} else if (f.getType().equals(Long.class)) {
				f.set(obj, parcel.readLong());
			} else if (f.getType().equals(List.class)) {
				// Lists are handed to a hook that does nothing unless a subclass overrides it.
				obj.readListValue(f, parcel);
			} else {
				LogUtil.error(TAG, "Could not read field from parcel: "
						+ f.getName() + " (" + f.getType().toString() + ")");
			}
		}
	}

	// Collects fields from the direct superclass up to and including BaseBean, then the class's
	// own fields. Fields of any class in between are included, and Object is never reached.
	private static Field[] getClassFieldList(BaseBean obj) {
		Class sc = obj.getClass().getSuperclass();
		List<Field> fieldlist = new ArrayList<Field>();

		while (sc != null) {
			Field[] fields = sc.getDeclaredFields();
			if (fields != null)
				fieldlist.addAll(Arrays.asList(fields));

			if (sc.getName().equals(BaseBean.class.getName()))
				break;

			sc = sc.getSuperclass();
		}

		Field[] fields = obj.getClass().getDeclaredFields();
		if (fields != null)
			fieldlist.addAll(Arrays.asList(fields));

		Field[] result = new Field[fieldlist.size()];
		return fieldlist.toArray(result);
	}

	// Builds a JVM type descriptor: int[][] gives "[[I" and String gives "Ljava/lang/String;".
	private static String getSignature(Class c) {
		String type = null;
		if (c.isArray()) {
			StringBuffer sb = new StringBuffer();
			int arraycount = 0;
			while (c.isArray()) {
				arraycount++;
				c = c.getComponentType();
			}

			for (int i = 0; i < arraycount; i++) {
				sb.append("[");
			}

			sb.append(getSignature(c));

			return sb.toString();
		}

		if (c.isPrimitive()) {
			if (c == int.class)
				type = "I";
			else if (c == byte.class)
				type = "B";
			else if (c == long.class)
				type = "J";
			else if (c == float.class)
				type = "F";
			else if (c == double.class)
				type = "D";
			else if (c == short.class)
				type = "S";
			else if (c == char.class)
				type = "C";
			else if (c == boolean.class)
				type = "Z";
			else if (c == void.class)
				type = "V";
		} else {
			type = "L" + c.getName().replace('.', '/') + ";";
		}

		return type;
	}

	// Constructor descriptors always end in V, so a constructor taking (int, String) gives
	// "(ILjava/lang/String;)V".
	private static String getSignature(Constructor c) {
		StringBuffer sb = new StringBuffer();
		sb.append("(");
		Class[] params = c.getParameterTypes();
		for (int j = 0; j < params.length; j++) {
			sb.append(getSignature(params[j]));
		}

		sb.append(")V");

		return sb.toString();
	}

	// Gives the parameter descriptors in brackets, then the return type; long f(int[]) gives
	// "([I)J".
	private static String getSignature(Method m) {
		StringBuffer sb = new StringBuffer();
		sb.append("(");
		Class[] params = m.getParameterTypes();
		for (int j = 0; j < params.length; j++) {
			sb.append(getSignature(params[j]));
		}
		sb.append(")");
		sb.append(getSignature(m.getReturnType()));

		return sb.toString();
	}

	// Mirrors deParcelValue with the same field list, sort and skips. Null Integer, Long,
	// BigDecimal and Date fields are written as zero values.
	protected static void parcelValue(BaseBean obj, Parcel parcel)
			throws IllegalAccessException, IllegalArgumentException {
		Field[] fields = getClassFieldList(obj);
		Arrays.sort(fields, compareMemberByName);
		for (Field f : fields) {
			String fieldName = f.getName();

			if ("CREATOR".equals(fieldName)) {
				continue;
			}

			if ("compareMemberByName".equals(fieldName)) {
				continue;
			}

			f.setAccessible(true);

			if (f.getType().equals(int.class)) {
				parcel.writeInt(f.getInt(obj));
			} else if (f.getType().equals(Integer.class)) {
				Integer value = (Integer) f.get(obj);
				parcel.writeInt(value != null ? value : 0);
			} else if (f.getType().equals(double.class)) {
				parcel.writeDouble(f.getDouble(obj));
			} else if (f.getType().equals(float.class)) {
				parcel.writeFloat(f.getFloat(obj));
			} else if (f.getType().equals(long.class)) {
				parcel.writeLong(f.getLong(obj));
			} else if (f.getType().equals(String.class)) {
				parcel.writeString((String) f.get(obj));
			} else if (f.getType().equals(boolean.class)) {
				parcel.writeByte(f.getBoolean(obj) ? (byte) 1 : (byte) 0);
			} else if (f.getType().equals(BigDecimal.class)) {
				BigDecimal value = (BigDecimal) f.get(obj);
				if (value != null) {
					parcel.writeString(value.toString());
				} else {
					parcel.writeString("0");
				}
			} else if (f.getType().equals(Date.class)) {
				Date value = (Date) f.get(obj);
				if (value != null) {
					parcel.writeLong(value.getTime());
				} else {
					parcel.writeLong(0);
				}
			} else if (f.getType().equals(Long.class)) {
				Long value = (Long) f.get(obj);
				parcel.writeLong(value != null ? value : 0L);
			} else if (BaseBean.class.isAssignableFrom(f.getType())) {
				// writeParcelable writes a null marker for a null bean, and readParcelable then
				// returns null.
				parcel.writeParcelable((BaseBean) f.get(obj), 0);
			} else if (f.getType().equals(List.class)) {
				obj.parcelListValue(f, parcel);
			} else {
				// Unknown types write nothing here and read nothing in deParcelValue, so the
				// stream stays aligned.
				LogUtil.error(TAG, "Could not write field to parcel: "
						+ " (" + f.getType().toString() + ")");
			}
		}
	}

	protected void readListValue(Field f, Parcel parcel)
			throws IllegalAccessException, IllegalArgumentException {
		// By default do nothing. Override in sub-class to read a list field.
	}

	// Called for each field declared as List. An override must write exactly what readListValue
	// reads for the same field, because the next field follows straight after.
	protected void parcelListValue(Field f, Parcel parcel) {
		// By default do nothing. Override in sub-class to write a list field.
	}

	// Fields are ordered by name alone. For methods and constructors the descriptor is appended so
	// that overloads sort in a fixed order. o2 is cast to the same kind as o1.
	private static class CompareMemberByName implements Comparator {
		public int compare(Object o1, Object o2) {
			String name1 = ((Member) o1).getName();
			String name2 = ((Member) o2).getName();

			// if Method or Constructor, append signature for
			// disambiguating overloads
			if (o1 instanceof Method) {
				name1 += getSignature((Method) o1);
				name2 += getSignature((Method) o2);
			} else if (o1 instanceof Constructor) {
				name1 += getSignature((Constructor) o1);
				name2 += getSignature((Constructor) o2);
			}

			// String.compareTo is case sensitive, so "CREATOR" sorts before "addr".
			return name1.compareTo(name2);
		}
	}

	private static Comparator<Field> compareMemberByName = new CompareMemberByName();
	public static final Parcelable.Creator<BaseBean> CREATOR = new Parcelable.Creator<BaseBean>() {

		@Override
		public BaseBean createFromParcel(Parcel source) {
			// The first string is the class name that writeToParcel wrote.
			String classname = source.readString();
			try {
				// Any checked failure below prints the stack trace, and the method returns null
				// instead of a bean.
				BaseBean obj = (BaseBean) Class.forName(classname).newInstance();
				deParcelValue(obj, source);
				return obj;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		public BaseBean[] newArray(int size) {
			return new BaseBean[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written first so that CREATOR knows which subclass to build.
		dest.writeString(getClass().getName());

		try {
			parcelValue(this, dest);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	// Reads fields straight away and reads no class name, so the parcel must already be past it.
	public BaseBean(Parcel parcel) {
		try {
			deParcelValue(this, parcel);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	public BaseBean(){
		
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	// Compares only ids, so beans of different classes with equal ids match, and two beans with
	// unset ids match on 0. obj must not be null.
	public boolean isSameObj(BaseBean obj) {
		return (this.id == obj.getId()) ? true : false;
		
	}


}
