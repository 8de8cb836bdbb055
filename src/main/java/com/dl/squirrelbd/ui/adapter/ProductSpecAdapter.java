/*
 * Drives a product spec picker: each row is one group of options shown in a grid, and clicks
 * update the check and enable flags on the item beans, which are the state the grids draw. A click
 * rebuilds checkedItems, then refreshAfterSelection keeps only picks that some entry key combines,
 * disables options no key pairs with the picks, redraws, and hands the picks to the fragment.
 * Entry keys are option ids joined by ":" in group order. When every group has a pick, the
 * matching entry's product id and prices go to the fragment; otherwise its product fields are
 * blanked.
 */
package com.dl.squirrelbd.ui.adapter;

import android.content.Context;
import android.graphics.Paint;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.CheckedItem;
import com.dl.squirrelbd.bean.ItemListAndGridBean;
import com.dl.squirrelbd.bean.ListAndGridBean;
import com.dl.squirrelbd.bean.ListenerThreeCallBackBean;
import com.dl.squirrelbd.bean.PropsProductEntry;
import com.dl.squirrelbd.ui.customerview.GridViewForListView;
import com.dl.squirrelbd.ui.fragment.ProductInfoFragment;
import com.dl.squirrelbd.ui.views.ProductSpecHolder;
import com.dl.squirrelbd.ui.views.ValueCallback2;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.OrderStatusUtils;
import com.dl.squirrelbd.util.SBDConstants;
import com.dl.squirrelbd.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 商品规格
 */
public class ProductSpecAdapter extends HolderBaseAdapter<ProductSpecHolder> {

    /**
     * Spec groups in display order; a group's index is what CheckedItem.listPosition stores and
     * what orders the ids inside an entry key.
     */
    private List<ListAndGridBean> groups;
    /**
     * Current picks, rebuilt on every click: cleared, then the clicked item, then compatible picks
     * from the other groups in index order.
     */
    List<CheckedItem> checkedItems = new ArrayList<>();
    /**
     * setEntries must be called before a click reaches refreshAfterSelection, whose passes loop
     * over entries without a null check.
     */
    private List<PropsProductEntry> entries;
    /**
     * columnPadding is 25dp per column; availableWidth is the screen width minus 80dp, in pixels.
     * Both size the grid columns in bindView.
     */
    private float columnPadding;
    private int availableWidth;
    private SBDConstants.MainPageType pageType;
    private ProductInfoFragment fragment;

    public ProductSpecAdapter(Context context, List<ListAndGridBean> groups, SBDConstants.MainPageType pageType, ProductInfoFragment fragment) {
        super();
        this.fragment = fragment;
        setGroups(groups);
        // Example: 1080px wide at density 3 gives 1080 − 240 = 840px available and 75px column
        // padding.
        availableWidth = context.getResources().getDisplayMetrics().widthPixels;
        int padding = Float.valueOf(context.getResources().getDisplayMetrics().density * 80).intValue();
        availableWidth -= padding;
        columnPadding = context.getResources().getDisplayMetrics().density * 25;
        this.pageType = pageType;
    }

    @Override
    protected void bindView(int position) {

        // A fresh CheckableItemAdapter per bind wraps the group's own item list, so flags changed
        // by the selection passes show after notifyDataSetChanged.
        CheckableItemAdapter adapter = new CheckableItemAdapter(groups.get(position).getDataList());
        holder.setAdapter(adapter);
        // The body only acts when j equals position, so the column count is worked out once, for
        // this row.
        for (int j = 0; j < groups.size(); j++) {
            if (position == j) {
                String maxStr = CommonUtils.longestName(groups.get(position).getDataList());
                Paint paint = holder.getPaint();
                float maxTextWidth = paint.measureText(maxStr);
                // Example: a longest name 105px wide plus 75px padding gives 180px; 840 / 180 =
                // 4.67, which rounds half up to 5 columns.
                float colunmWidth = maxTextWidth + columnPadding;
                int columnCount = 0;
                // A zero width would make the division infinite, which new BigDecimal rejects with
                // NumberFormatException; the row then gets 0 columns.
                if (colunmWidth != 0) {
                    BigDecimal old = new BigDecimal(availableWidth / colunmWidth);
                    BigDecimal number = old.setScale(0, BigDecimal.ROUND_HALF_UP);
                    columnCount = number.intValue();
                }
                holder.setColumns(columnCount);
            }
        }
        holder.setSpecId(position);
        holder.setLabel(groups.get(position).getLabel());
        // Every row shares selectListener, so a click in any group reaches onItemChecked with the
        // grid view and the clicked position.
        holder.setListener(selectListener);
    }

    ValueCallback2<ListenerThreeCallBackBean> selectListener = new ValueCallback2<ListenerThreeCallBackBean>() {

        @Override
        public void accept(ListenerThreeCallBackBean t) {
            onItemChecked(t);
        }
    };

    /**
     * 当某一item被选中时
     *
     * @param t 被点击的网格及其位置
     */
    private void onItemChecked(ListenerThreeCallBackBean t) {
        // checkedItems is rebuilt from scratch on each click; the early return for a disabled item
        // leaves it empty.
        checkedItems.clear();
        GridViewForListView grid = (GridViewForListView) t.getContent();
        int position = t.getPosition();
        // The bean comes from the clicked grid's own adapter, which wraps the group's item list,
        // so its flags are the shared state.
        ItemListAndGridBean itemItemListAndGridBean = ((CheckableItemAdapter) grid.getAdapter()).getItemBean(position);
        String itemId = (String) itemItemListAndGridBean.getId();
        // 如果该item不可被选/不被选
        if (!itemItemListAndGridBean.isEnable()) {
            return;
        }
        // 对该item取消选择
        if (itemItemListAndGridBean.isCheck()) {
            // Unchecking clears that id in every group. refreshAfterSelection(-1) then skips no
            // group, so all remaining checked and enabled items are collected again and tested
            // against each other.
            uncheckItemById(itemId);
            refreshAfterSelection(-1);
            // 对该item做选择
        } else {
            // selectById adds the clicked item to checkedItems first, so the later passes test
            // other groups' picks against it.
            selectById(itemId);
            // 如果选了一个item，就判断该条目
            if (checkedItems.size() > 0) {
                // Passing the clicked item's group keeps collectCheckedItems from adding it a
                // second time.
                refreshAfterSelection(checkedItems.get(0).listPosition);
            }
        }
    }

    /**
     * 根据itemId进行未选状态设置
     */
    private void uncheckItemById(String id) {
        for (int i = 0; i < groups.size(); i++) {
            // 获取条目
            ListAndGridBean g = groups.get(i);
            for (int j = 0; j < g.getDataList().size(); j++) {
                ItemListAndGridBean data = g.getDataList().get(j);
                if (data.getId().toString().equals(id)) {
                    data.setCheck(false);
                }
            }
        }
    }

    /**
     * entryKey 与其他条目中的key是否兼容
     */
    private boolean isCompatibleWith(String entryKey, int omitListIndex) {
        // True when the key's ":"-separated parts hold the id of every checked item except the one
        // at omitListIndex. That index is into checkedItems, not a group index.
        boolean isComp = false;
        List<String> keyIds = keyIds(entryKey);
        for (int i = 0; i < checkedItems.size(); i++) {
            // Skipping this group's own pick lets an alternative in the same group be judged as
            // its replacement. Example: with picks 12 (this group) and 30, key 15:30 passes and
            // 15:31 fails.
            if (omitListIndex == i) {
                continue;
            }
            // 选中的条目中的ID是否存在于兼容的条目中
            if (!keyIds.contains(checkedItems.get(i).checkedBean.getId().toString())) {
                return isComp;
            }
        }
        isComp = true;
        return isComp;
    }

    /**
     * 当发生选择后的刷新
     */
    private void refreshAfterSelection(int listPosition) {
        // The enable passes read checkedItems, so collecting must finish first; the two passes
        // then rewrite flags only in groups without a pick and groups with one, respectively.
        collectCheckedItems(listPosition);
        disableUnavailableItems();
        enableAvailableItems();
        // groups is already set here, so setGroups only reassigns the same list and does not reset
        // the flags.
        setGroups(groups);
        notifyDataSetChanged();
        updateSelectionDisplay();
        // The fragment gets the adapter's own checkedItems object, which the next click clears and
        // refills.
        fragment.setCheckList(checkedItems);
    }

    /**
     * 当发生选择后，更新商品信息
     */
    private void updateSelectionDisplay() {
        StringBuffer buf = new StringBuffer();
        // Prices show only when the pick count equals the group count; anything short of a full
        // combination blanks the product fields.
        if (checkedItems.size() == groups.size()) {
            // Builds the key in group order whatever the pick order: picks 30 in group 1 and 12 in
            // group 0 give "12:30".
            for (int i = 0; i < checkedItems.size(); i++) {
                for (int j = 0; j < checkedItems.size(); j++) {
                    if (i == checkedItems.get(j).listPosition) {
                        if (i == 0) {
                            buf.append(checkedItems.get(j).checkedBean.getId());
                        } else {
                            buf.append(":" + checkedItems.get(j).checkedBean.getId());
                        }
                        break;
                    }
                }
            }
            // If no entry key equals the built key, the loop ends without touching the fragment,
            // so the earlier product fields stay shown.
            for (int i = 0; i < entries.size(); i++) {
                PropsProductEntry entry = entries.get(i);
                if (entry.getEntryKey() != null && entry.getEntryKey().equals(buf.toString())) {
                    String symbolRmb = OrderStatusUtils.getString(R.string.symbol_rmb);
                    String pay_money = OrderStatusUtils.getString(R.string.purchase_price);
                    // Event pages show the event price next to the old retail price; other pages
                    // show only the price and the trade price.
                    if (SBDConstants.MainPageType.kEvent == pageType) {
                        fragment.setEventShow(true);
                        fragment.setPriceTextDeleteFlg();
                        fragment.setProductId(entry.getProduct().getProductID());
                        fragment.setPriceText(symbolRmb + entry.getProduct().getOldRetailPrice());
                        fragment.setProductInfoEventPrice(symbolRmb + entry.getProduct().getPrice());
                        fragment.setPurchasePriceText(pay_money + entry.getProduct().getTradePrice());
                        if (entry.getProduct().getDiscountKind() == 0) {
                            if (entry.getProduct().getDisplayKind() == 0) {
                                // Discount kind 0 with display kind 0 truncates the discount to
                                // two decimals before trimTrailingZeros: 8.567 becomes "8.56",
                                // then the 折 suffix is added.
                                String temp = entry.getProduct().getDiscount().setScale(2, BigDecimal.ROUND_DOWN).toPlainString();
                                fragment.setEventProductDiscount(OrderStatusUtils.trimTrailingZeros(temp) + "折");
                            } else if (entry.getProduct().getDisplayKind() == 1) {
                                // Display kind 1 shows the rebate amount, truncated the same way,
                                // after "返¥".
                                String temp = entry.getProduct().getRebateAmmount().setScale(2, BigDecimal.ROUND_DOWN).toPlainString();
                                fragment.setEventProductDiscount("返¥" + OrderStatusUtils.trimTrailingZeros(temp));
                            }
                        } else if (1 == entry.getProduct().getDiscountKind()) {
                            // Discount kind 1 shows the discount, not truncated, between 降 and 元;
                            // any other kind sets no discount text.
                            String temp = entry.getProduct().getDiscount().toPlainString();
                            fragment.setEventProductDiscount("降" + OrderStatusUtils.trimTrailingZeros(temp) + "元");
                        }

                        // A quantity limit of -1 skips setNumTitleTextLimit, so the fragment is
                        // not given a limit.
                        if (entry.getProduct().getQuantityLimit() != -1) {
                            fragment.setNumTitleTextLimit(entry.getProduct().getQuantityLimit());
                        }

                        // Returns on the first matching entry; later entries with the same key are
                        // ignored.
                        return;
                    } else {
                        fragment.setEventShow(false);
                        fragment.setProductId(entry.getProduct().getProductID());
                        fragment.setPriceText(symbolRmb + entry.getProduct().getPrice());
                        fragment.setPurchasePriceText(pay_money + entry.getProduct().getTradePrice());
                        return;
                    }
                }
            }
        } else {
            clearProductInfo();
        }

    }

    private void selectItemInGroup(int groupIndex, String ItemId) {
        // Checks the enabled item whose id matches and unchecks the group's other enabled items.
        // Disabled items keep their flags, so this is a single choice among enabled options.
        ListAndGridBean group = groups.get(groupIndex);
        for (int j = 0; j < group.getDataList().size(); j++) {
            ItemListAndGridBean item = group.getDataList().get(j);
            if (item.isEnable()) {
                if (item.getId().toString().equals(ItemId)) {
                    if (item.isEnable()) {
                        item.setCheck(true);
                    }
                } else {
                    if (item.isEnable()) {
                        item.setCheck(false);
                    }
                }
            }
        }
    }

    /**
     * 选择处理
     */
    private void selectById(String itemId) {
        // With no entries nothing can be picked: a toast is shown and checkedItems stays empty.
        if (entries == null || entries.size() == 0) {
            ToastUtils.showLongToast("此商品暂时缺货");
            return;
        }

        // Every item with this id in any group is recorded, but only the first such group gets its
        // check flag set below.
        for (int i = 0; i < groups.size(); i++) {
            ListAndGridBean g = groups.get(i);
            for (int j = 0; j < g.getDataList().size(); j++) {
                ItemListAndGridBean data = g.getDataList().get(j);
                if (data.getId().toString().equals(itemId)) {
                    CheckedItem ci = new CheckedItem();
                    ci.listPosition = i;
                    ci.checkedBean = data;
                    checkedItems.add(ci);
                }
            }
        }
        if (checkedItems.size() > 0) {
            selectItemInGroup(checkedItems.get(0).listPosition, itemId);
        }
    }

    /**
     * 清空商品有关信息
     */
    private void clearProductInfo() {
        // Used when not every group has a pick: hides the event block and empties the product id,
        // price and discount texts.
        fragment.setEventShow(false);
        fragment.setProductId("");
        fragment.setPriceText("");
        fragment.setProductInfoEventPrice("");
        fragment.setPurchasePriceText("");
        fragment.setEventProductDiscount("");
    }

    private void collectCheckedItems(int groupIndex) {
        // Adds at most one pick for each group other than groupIndex: that group's first checked
        // and enabled item, kept only if some entry key contains it together with every pick
        // collected so far. Example: picking 11 in group 0 while 30 is checked in group 1, with
        // keys 11:31 and 12:30, drops 30; disableUnavailableItems then unchecks group 1 and
        // enables only 31.
        for (int i = 0; i < groups.size(); i++) {
            if (i == groupIndex) {
                continue;
            }
            ListAndGridBean g = groups.get(i);
            for (int j = 0; j < g.getDataList().size(); j++) {
                ItemListAndGridBean item = g.getDataList().get(j);
                // 如果发现有选择的条目
                if (item.isCheck() && item.isEnable()) {
                    for (int n = 0; n < entries.size(); n++) {
                        PropsProductEntry entry = entries.get(n);
                        if (entry.getEntryKey() == null) {
                            continue;
                        }
                        // 在entries中找寻该条目
                        // （该条目自身有可能选择，但聚合在一起之后，属于无效数据.只能通过自身和其他项的组合才成立）
                        if (keyIds(entry.getEntryKey()).contains(item.getId().toString())) {
                            // 在找到的通过该条目的entry中过滤不兼容的
                            if (matchesAllChecked(entry.getEntryKey())) {
                                CheckedItem ci = new CheckedItem();
                                ci.listPosition = i;
                                ci.checkedBean = item;
                                checkedItems.add(ci);
                                break;
                            }
                        }
                    }
                    // The break sits outside the entry search, so a group's scan stops at its
                    // first checked and enabled item whether or not it was kept.
                    break;
                }
            }
        }
    }

    /**
     * The ids an entry key joins with ":".
     */
    private static List<String> keyIds(String entryKey) {
        // Parts match as whole strings: "12:7" yields 12 and 7, so id 1 does not match it.
        return Arrays.asList(entryKey.split(":"));
    }

    /**
     * 是否匹配
     */
    private boolean matchesAllChecked(String entryKey) {
        // True when every checked id is one of the key's ":"-separated parts. With no checked items the result is true.
        boolean result = false;
        List<String> keyIds = keyIds(entryKey);
        for (int i = 0; i < checkedItems.size(); i++) {
            if (!keyIds.contains(checkedItems.get(i).checkedBean.getId().toString())) {
                return result;
            }
        }
        result = true;
        return result;
    }

    /**
     * 重置选择
     */
    private void resetSelections() {
        // Unchecks and enables every item. setGroups runs this only when no group list was held
        // before.
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                ListAndGridBean g = groups.get(i);
                if (g.getDataList() != null && g.getDataList().size() > 0) {
                    for (int j = 0; j < g.getDataList().size(); j++) {
                        ItemListAndGridBean data = g.getDataList().get(j);
                        data.setCheck(false);
                        data.setEnable(true);
                    }
                }
            }
        }
    }

    /**
     * 没有选中项的分组：只启用能与全部已选项组合的条目
     */
    private void disableUnavailableItems() {
        // Stale check flags in these groups are cleared here, such as one dropped by
        // collectCheckedItems. With no picks at all, every item named in some non-null key is
        // enabled.
        for (int i = 0; i < groups.size(); i++) {
            boolean isCheck = false;
            for (int j = 0; j < checkedItems.size(); j++) {
                if (i == checkedItems.get(j).listPosition) {
                    isCheck = true;
                    break;
                }
            }
            if (!isCheck) {
                ListAndGridBean list = groups.get(i);
                for (int x = 0; x < list.getDataList().size(); x++) {
                    ItemListAndGridBean item = list.getDataList().get(x);
                    item.setEnable(false);
                    item.setCheck(false);
                    for (int n = 0; n < entries.size(); n++) {
                        PropsProductEntry entry = entries.get(n);
                        if (entry.getEntryKey() == null) {
                            continue;
                        }
                        if (keyIds(entry.getEntryKey()).contains(item.getId().toString())) {
                            if (matchesAllChecked(entry.getEntryKey())) {
                                item.setEnable(true);
                                break;
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * 已有选中项的分组：未选中的条目只在能与其他分组的已选项组合时启用
     */
    private void enableAvailableItems() {
        for (int i = 0; i < groups.size(); i++) {
            boolean isCheck = false;
            // checkedIndex is the pick's index in checkedItems, not the group index, because
            // isCompatibleWith skips by list index.
            int checkedIndex = 0;
            for (int j = 0; j < checkedItems.size(); j++) {
                if (i == checkedItems.get(j).listPosition) {
                    isCheck = true;
                    checkedIndex = j;
                    break;
                }
            }
            if (isCheck) {
                ListAndGridBean list = groups.get(i);
                for (int x = 0; x < list.getDataList().size(); x++) {
                    ItemListAndGridBean item = list.getDataList().get(x);
                    // The picked item itself stays checked and enabled; only its alternatives are
                    // evaluated again.
                    if (!item.isCheck()) {
                        item.setEnable(false);
                        item.setCheck(false);
                        for (int n = 0; n < entries.size(); n++) {
                            PropsProductEntry entry = entries.get(n);
                            if (entry.getEntryKey() == null) {
                                continue;
                            }
                            if (keyIds(entry.getEntryKey()).contains(item.getId().toString())) {
                                if (isCompatibleWith(entry.getEntryKey(), checkedIndex)) {
                                    item.setEnable(true);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    public void setGroups(List<ListAndGridBean> groups) {
        // Flags are reset only by the first call that finds no list held, normally from the
        // constructor; later calls just replace the list and keep its flags.
        if (this.groups == null) {
            this.groups = groups;
            resetSelections();
        } else {
            this.groups = groups;
        }
    }

    @Override
    protected Class<ProductSpecHolder> getHolderClass() {
        return ProductSpecHolder.class;
    }

    public void setEntries(List<PropsProductEntry> entries) {
        // Does not refresh; the next selection pass reads the new list.
        this.entries = entries;
    }

    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the group bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
