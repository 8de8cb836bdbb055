/*
 * Orders City objects by sort letters: "@" comes before all others, "#" after all others, equal
 * letters compare as 0, and any other pair is ordered by String.compareTo.
 */
package com.dl.squirrelbd.util;

import com.dl.squirrelbd.bean.City;

import java.util.Comparator;

public class CitySortComparator implements Comparator {

	/**
	 * 排名规则 1.@排前面 2.#排后面 3.其他按首字母顺序排名
	 */
	public int compareCities(City o1, City o2) {
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		}
		if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		// Arguments that are not City objects fail here with ClassCastException.
		return compareCities((City) lhs, (City) rhs);
	}
}
