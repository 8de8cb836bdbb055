package com.dl.squirrelbd.ui.customerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.dl.squirrelbd.bean.NameAndCodeItem;

import java.util.List;

/**
 * 单列滚轮选择器：从给定的名称列表（机构、单位等）中选出一项
 */
public class InstitutionsPicker extends LinearLayout {

    private final NumberPicker picker;
    private List<NameAndCodeItem> mInstitutionsList;

    public InstitutionsPicker(Context context) {
        this(context, null);
    }

    public InstitutionsPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        picker = newWheel(context);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * The list is shown only after populateItems().
     */
    public void setmInstitutionsList(List<NameAndCodeItem> institutionsList) {
        this.mInstitutionsList = institutionsList;
    }

    /**
     * Fills the wheel with the names of the list and selects the first one.
     */
    public void populateItems() {
        int size = mInstitutionsList == null ? 0 : mInstitutionsList.size();
        String[] names = new String[size];
        for (int i = 0; i < size; i++) {
            names[i] = mInstitutionsList.get(i).getName();
        }
        setWheelItems(picker, names);
    }

    /**
     * Returns the selected item, or null when the list is empty.
     */
    public NameAndCodeItem getInstitutions() {
        if (mInstitutionsList == null || mInstitutionsList.isEmpty()) {
            return null;
        }
        return mInstitutionsList.get(Math.min(picker.getValue(), mInstitutionsList.size() - 1));
    }

    /**
     * A wheel that can only be turned, not typed into. Also used by the city pickers.
     */
    static NumberPicker newWheel(Context context) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setWheelItems(wheel, new String[0]);
        return wheel;
    }

    /**
     * Shows items on the wheel (one blank entry when there are none) and selects the first.
     */
    static void setWheelItems(NumberPicker wheel, String[] items) {
        if (items.length == 0) {
            items = new String[] {""};
        }
        // The old texts are dropped first: the picker rejects a range wider than its texts.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(items.length - 1);
        wheel.setDisplayedValues(items);
        wheel.setValue(0);
        // Changing the range turns wrapping back on, so it is turned off after it.
        wheel.setWrapSelectorWheel(false);
    }
}
