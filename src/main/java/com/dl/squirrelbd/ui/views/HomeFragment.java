/*
 * Builds the home tab: a banner pager with a circle indicator, ten function shortcuts, a
 * flash-sale block with two goods slots, a goods list inside a scroll view, and a loading area.
 * inflate finds every view and registers this class as the click handler for the shortcuts, the
 * More link and both goods slots; onClick then passes a view id to the callback set with
 * setClickListener. bindGoods fills the two slots from the first two list entries and shows either
 * a discount tag or rebate details for each. inflate must run before setPagerAdapter, bindGoods or
 * the other view methods.
 */
package com.dl.squirrelbd.ui.views;

import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.EventGoodInfo;
import com.dl.squirrelbd.ui.customerview.CirclePageIndicator;
import com.dl.squirrelbd.ui.customerview.DotsTextView;
import com.dl.squirrelbd.ui.customerview.ListViewForScrollView;
import com.dl.squirrelbd.util.CommonUtils;
import com.dl.squirrelbd.util.OrderStatusUtils;

import java.math.BigDecimal;
import java.util.List;

public class HomeFragment implements View.OnClickListener, PageView {
    private ViewPager viewPager = null;
    /**
     * Follows viewPager once setPagerAdapter has linked the two.
     */
    private CirclePageIndicator indicator = null;

    LinearLayout loadingLayout = null;
    DotsTextView loadingDots = null;

    /**
     * The goods list sits inside homeScrollView; scrollToTop scrolls that outer container, not the
     * list.
     */
    ListViewForScrollView goodsListView = null;
    ScrollView homeScrollView = null;
    LinearLayout homeLayout = null;

    TextView functionalOne = null;
    TextView functionalTwo = null;
    TextView functionalThree = null;
    TextView functionalFour = null;
    TextView functionalFive = null;
    TextView functionalSix = null;
    TextView functionalSeven = null;
    TextView functionalEight = null;
    TextView functionalNine = null;
    TextView functionalTen = null;

    /**
     * Container for the whole flash-sale block, which setPurchasingVisible shows or hides as a
     * unit.
     */
    LinearLayout purchasingLayout = null;
    TextView purchasingTime = null;
    ImageView goodsOneImage = null;
    TextView goodsOneName = null;
    TextView goodsOnePrice = null;
    TextView goodsOneSalePrice = null;
    TextView goodsOneDiscount = null; //商品1折扣
    TextView purchasingMore = null;

    /**
     * Tapping either goods slot reports the same id to the callback, so the callback cannot tell
     * the two slots apart.
     */
    RelativeLayout goodsOneLayout = null;
    ImageView goodsTwoImage = null;
    TextView goodsTwoDiscount = null;
    TextView goodsTwoName = null;
    TextView goodsTwoPrice = null;
    TextView goodsTwoSalePrice = null;
    RelativeLayout goodsTwoLayout = null;

    // 返利商品增加的元素 start
    LinearLayout rebateLayoutOne = null; // 返利折扣外层容器（折扣，返现）
    TextView rebateTextOne = null; //返利百分比
    TextView rebateDiscountOne = null;
    TextView returnMoneyOne = null;
    LinearLayout rebateLayoutTwo = null; // 返利折扣外层容器
    TextView rebateTextTwo = null; //返利百分比
    TextView rebateDiscountTwo = null;
    TextView returnMoneyTwo = null;
    // 返利商品增加的元素 end

    Callback<Integer> clickListener = null;
    /**
     * Set by inflate; it is null until then, and getView returns it as it is.
     */
    View rootView = null;

    @Override
    public View getView(){
        return rootView;
    }

    /**
     * The adapter is set on the pager before the indicator is linked, so the indicator gets a
     * pager that already has its pages.
     */
    public void setPagerAdapter(final PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
    };

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_tab_home, container, false);
        // News images
        viewPager = (ViewPager) rootView.findViewById(R.id.news_iamge_viewpager);
        viewPager.setOffscreenPageLimit(3);//设置左右两边各缓存三个Page的数据
        indicator = (CirclePageIndicator) rootView.findViewById(R.id.news_image_indicator);

        functionalOne = (TextView) rootView.findViewById(R.id.functional_one);
        functionalTwo = (TextView) rootView.findViewById(R.id.functional_two);
        functionalThree = (TextView) rootView.findViewById(R.id.functional_three);
        functionalFour = (TextView) rootView.findViewById(R.id.functional_four);
        functionalFive = (TextView) rootView.findViewById(R.id.functional_five);
        functionalSix = (TextView) rootView.findViewById(R.id.functional_six);
        functionalSeven = (TextView) rootView.findViewById(R.id.functional_seven);
        functionalEight = (TextView) rootView.findViewById(R.id.functional_eight);
        functionalNine = (TextView) rootView.findViewById(R.id.functional_nine);
        functionalTen = (TextView) rootView.findViewById(R.id.functional_ten);

        goodsListView = (ListViewForScrollView) rootView.findViewById(R.id.goods_brief_listview);
        homeScrollView = (ScrollView) rootView.findViewById(R.id.fragment_home_scrollview);

        goodsListView.setFocusable(false);

        purchasingLayout = (LinearLayout) rootView.findViewById(R.id.purchasing);
        purchasingTime = (TextView) rootView.findViewById(R.id.purchasing_time);
        purchasingMore = (TextView) rootView.findViewById(R.id.purchasing_more);

        goodsOneLayout = (RelativeLayout) rootView.findViewById(R.id.purchasing_goods_one);
        goodsOneImage = (ImageView) rootView.findViewById(R.id.purchasing_goods_one_image);
        goodsOneDiscount = (TextView) rootView.findViewById(R.id.purchasing_goods_one_discount);
        goodsOneName = (TextView) rootView.findViewById(R.id.purchasing_goods_one_name);
        goodsOnePrice = (TextView) rootView.findViewById(R.id.purchasing_goods_one_price);
        // Strike-through is added to this paint's existing flags. The crossed-out
        // text is the old price; the sale price goes in goodsOneSalePrice.
        goodsOnePrice.getPaint().setFlags(goodsOnePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间一条横线
        goodsOneSalePrice = (TextView) rootView.findViewById(R.id.purchasing_goods_one_sale_price);
        // 返利商品增加的元素 start
        rebateLayoutOne = (LinearLayout) rootView.findViewById(R.id.rebate_discount_one_layout);
        rebateTextOne = (TextView) rootView.findViewById(R.id.purchasing_goods_one_rebate_text);
        rebateDiscountOne = (TextView) rootView.findViewById(R.id.purchasing_goods_one_rebate_discount);
        returnMoneyOne = (TextView) rootView.findViewById(R.id.purchasing_goods_one_return_money);

        rebateLayoutTwo = (LinearLayout) rootView.findViewById(R.id.rebate_discount_two_layout);
        rebateTextTwo = (TextView) rootView.findViewById(R.id.purchasing_goods_two_rebate_text);
        rebateDiscountTwo = (TextView) rootView.findViewById(R.id.purchasing_goods_two_rebate_discount);
        returnMoneyTwo = (TextView) rootView.findViewById(R.id.purchasing_goods_two_return_money);
        // 返利商品增加的元素 end

        goodsTwoLayout = (RelativeLayout) rootView.findViewById(R.id.purchasing_goods_two);
        goodsTwoImage = (ImageView) rootView.findViewById(R.id.purchasing_goods_two_image);
        goodsTwoDiscount = (TextView) rootView.findViewById(R.id.purchasing_goods_two_discount);
        goodsTwoName = (TextView) rootView.findViewById(R.id.purchasing_goods_two_name);
        goodsTwoPrice = (TextView) rootView.findViewById(R.id.purchasing_goods_two_price);
        // Same strike-through as goods one: the old price is crossed out next to the sale price.
        goodsTwoPrice.getPaint().setFlags(goodsTwoPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间一条横线
        goodsTwoSalePrice = (TextView) rootView.findViewById(R.id.purchasing_goods_two_sale_price);


        homeLayout = (LinearLayout) rootView.findViewById(R.id.fragment_home_linearLayout);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.loading_layout);
        // The loading area starts hidden.
        loadingLayout.setVisibility(View.GONE);
        loadingDots = (DotsTextView) rootView.findViewById(R.id.dots);
    
        // All thirteen clickable views share this class's onClick, which sorts clicks by view id.
        purchasingMore.setOnClickListener(this);
        functionalOne.setOnClickListener(this);
        functionalTwo.setOnClickListener(this);
        functionalThree.setOnClickListener(this);
        functionalFour.setOnClickListener(this);
        functionalFive.setOnClickListener(this);
        functionalSix.setOnClickListener(this);
        functionalSeven.setOnClickListener(this);
        functionalEight.setOnClickListener(this);
        functionalNine.setOnClickListener(this);
        functionalTen.setOnClickListener(this);
        goodsOneLayout.setOnClickListener(this);
        goodsTwoLayout.setOnClickListener(this);
    }

    public void setClickListener(Callback<Integer> listener) {
        this.clickListener = listener;
    }

    /**绑定前两个抢购商品；choice 为 0 时显示折扣标签，否则显示返利信息。*/
    public void bindGoods(List<EventGoodInfo> list,int choice){
        // The currency symbol is looked up once and placed in front of both prices of each slot;
        // toPlainString keeps the numbers out of exponent notation.
        String rmb = OrderStatusUtils.getString(R.string.symbol_rmb);

        // Slot one needs at least one entry. A null or empty list only hides its discount tag with
        // INVISIBLE, which still takes up space, and leaves the rest of slot one as it was last
        // bound. Each bound entry is expected to carry both an old and a current price.
        if (list != null && list.size()>0) {
            CommonUtils.displayImage(list.get(0).getImageUrl(), goodsOneImage, R.drawable.hint_image);
            //图片

            goodsOneName.setText(list.get(0).getCommodityName());
            goodsOnePrice.setText(rmb + list.get(0).getOldRetailPrice().toPlainString());
            goodsOneSalePrice.setText(rmb + list.get(0).getRetailPrice().toPlainString());
            // With choice 0 the plain discount tag is shown and the rebate block is removed from
            // the layout; any other value does the reverse.
            if (choice == 0){ //0:显示折扣标签
                goodsOneDiscount.setVisibility(View.VISIBLE);
                rebateLayoutOne.setVisibility(View.GONE);
                if(list.get(0).getDiscountKind() == 0){ //0:有折扣
                    // setScale(2, ROUND_DOWN) cuts off extra digits rather than rounding: a
                    // discount of 8.567 becomes 8.56, which then goes through trimTrailingZeros
                    // and gets the 折 suffix. A discountKind other than 0 or 1 leaves the tag text
                    // as it was.
                    String discount = list.get(0).getDiscount().setScale(2, BigDecimal.ROUND_DOWN).toString();
                    goodsOneDiscount.setText(OrderStatusUtils.trimTrailingZeros(discount) + "折");
                }else if(list.get(0).getDiscountKind() == 1){ //1:降价立减
                    goodsOneDiscount.setText(" 降 ");
                }
            }else{ // 其他:显示返利信息
                goodsOneDiscount.setVisibility(View.GONE);
                rebateLayoutOne.setVisibility(View.VISIBLE);
                // A null rebate percent leaves the previous percent text in place, while a null
                // rebate amount hides the return-money line.
                if (list.get(0).getRebatePercent() != null) {
                    String rebPer = list.get(0).getRebatePercent().setScale(2, BigDecimal.ROUND_DOWN).toString();
                    rebateTextOne.setText(OrderStatusUtils.trimTrailingZeros(rebPer) + "%");
                }
                if (list.get(0).getRebateAmmount() != null) {
                    returnMoneyOne.setVisibility(View.VISIBLE);
                    // The text is 返, then the amount in plain notation, then 元; an amount of 5.00
                    // shows as 返5.00元.
                    returnMoneyOne.setText("返"+ list.get(0).getRebateAmmount().toPlainString()+"元");
                } else {
                    returnMoneyOne.setVisibility(View.GONE);
                }
                //0:有折扣 ,1:降价立减
                if(list.get(0).getDiscountKind() == 0){
                    BigDecimal discount = list.get(0).getDiscount().setScale(2, BigDecimal.ROUND_DOWN);
                    // The discount text is written only when the integer part of the cut-off value
                    // is not 10: 9.99 gives 9 and is shown, while 10.00 or 10.5 give 10 and leave
                    // the earlier text untouched.
                    if (discount.intValue() != 10) {
                        rebateDiscountOne.setText(OrderStatusUtils.trimTrailingZeros(discount.toPlainString()) + "折");
                    }
                }else if(list.get(0).getDiscountKind() == 1){
                    rebateDiscountOne.setText(" 降 ");
                }
            }
        }
        else {
            goodsOneDiscount.setVisibility(View.INVISIBLE);
        }

        // Slot two needs a second entry. Without one, its whole layout goes INVISIBLE and keeps
        // its space; with one, the layout is made VISIBLE again.
        if (list != null && list.size()>1) {
            CommonUtils.displayImage(list.get(1).getImageUrl(), goodsTwoImage, R.drawable.hint_image);
            //图片

            goodsTwoName.setText(list.get(1).getCommodityName());
            goodsTwoPrice.setText(rmb + list.get(1).getOldRetailPrice().toPlainString());
            goodsTwoSalePrice.setText(rmb + list.get(1).getRetailPrice().toPlainString());
            goodsTwoLayout.setVisibility(View.VISIBLE);
            if (choice == 0){ //0:显示折扣标签
                goodsTwoDiscount.setVisibility(View.VISIBLE);
                rebateLayoutTwo.setVisibility(View.GONE);
                if(list.get(1).getDiscountKind() == 0){ //0:有折扣
                    String discount = list.get(1).getDiscount().setScale(2, BigDecimal.ROUND_DOWN).toPlainString();
                    goodsTwoDiscount.setText(OrderStatusUtils.trimTrailingZeros(discount) + "折");
                }else if(list.get(1).getDiscountKind() == 1){ //1:降价立减
                    goodsTwoDiscount.setText(" 降 ");
                }
            }else{ // 其他:显示返利信息
                // The rebate branch follows slot one: the percent is kept when it is null, the
                // return line is hidden when its amount is null, and the discount text is skipped
                // when the integer part of the cut-off value is 10.
                goodsTwoDiscount.setVisibility(View.GONE);
                rebateLayoutTwo.setVisibility(View.VISIBLE);
                if (list.get(1).getRebatePercent() != null) {
                    String rebPer = list.get(1).getRebatePercent().setScale(2, BigDecimal.ROUND_DOWN).toString();
                    rebateTextTwo.setText(OrderStatusUtils.trimTrailingZeros(rebPer) + "%");
                }
                if (list.get(1).getRebateAmmount() != null) {
                    returnMoneyTwo.setVisibility(View.VISIBLE);
                    returnMoneyTwo.setText("返"+ list.get(1).getRebateAmmount().toPlainString()+"元");
                } else {
                    returnMoneyTwo.setVisibility(View.GONE);
                }
                //0:有折扣 ,1:降价立减
                if(list.get(1).getDiscountKind() == 0){
                    BigDecimal discount = list.get(1).getDiscount().setScale(2,BigDecimal.ROUND_DOWN);
                    if (discount.intValue() != 10) {
                        rebateDiscountTwo.setText(OrderStatusUtils.trimTrailingZeros(discount.toPlainString()) + "折");
                    }
                }else if(list.get(1).getDiscountKind() == 1){
                    rebateDiscountTwo.setText(" 降 ");
                }
            }
        }
        else {
            goodsTwoLayout.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * GONE removes the flash-sale block from the layout entirely instead of leaving a blank gap.
     */
    public void setPurchasingVisible(boolean visible) {
        if (visible)
            purchasingLayout.setVisibility(View.VISIBLE);
        else
            purchasingLayout.setVisibility(View.GONE);
    }

    /**
     * Returns the time view itself, so the caller writes its text directly.
     */
    public TextView getPurchasingTime() {
        return purchasingTime;
    }

    /**
     * Animated scroll of the outer scroll view back to its top-left corner.
     */
    public void scrollToTop() {
        homeScrollView.smoothScrollTo(0, 0);
    }

    public LinearLayout getHomeLayout() {
        return homeLayout;
    }

    /**
     * Each shortcut and the More link forward their own id when a callback is set. Clicks that
     * arrive with no callback set, and ids not listed here, are dropped.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.functional_one:
                if (clickListener != null)
                    clickListener.accept(v.getId());
                break;
            case R.id.functional_two:
                if (clickListener != null)
                    clickListener.accept(v.getId());
                break;
            case R.id.functional_three:
                if (clickListener != null)
                    clickListener.accept(v.getId());
                break;
            case R.id.functional_four:
                if (clickListener != null)
                    clickListener.accept(v.getId());
                break;
            case R.id.functional_five:
                if (clickListener != null)
                    clickListener.accept(v.getId());
                break;
            case R.id.functional_six:
                if (clickListener != null)
                    clickListener.accept(v.getId());
                break;
            case R.id.functional_seven:
                if (clickListener != null)
                    clickListener.accept(v.getId());
                break;
            case R.id.functional_eight:
                if (clickListener != null)
                    clickListener.accept(v.getId());
                break;
            case R.id.functional_nine:
                if (clickListener != null)
                    clickListener.accept(v.getId());
                break;
            case R.id.functional_ten:
                if (clickListener != null)
                    clickListener.accept(v.getId());
                break;
            case R.id.purchasing_more:
                if (clickListener != null)
                    clickListener.accept(v.getId());
                break;
            // Every goods-slot id, purchasing_goods_three included, becomes purchasing_goods_one,
            // so the callback learns that a goods slot was tapped but not which one.
            case R.id.purchasing_goods_one:
            case R.id.purchasing_goods_two:
            case R.id.purchasing_goods_three:
                if (clickListener != null)
                    clickListener.accept(R.id.purchasing_goods_one);
                break;
            default:
                break;
        }
    }
}
