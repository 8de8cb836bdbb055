/*
 * Binds one phone-number card per row. bindView writes the contract and single-card prices, each
 * prefixed by the currency symbol, along with the mobile number and a carrier icon picked from the
 * card's carrier id. The card list is held by reference through the constructor or setCards, and
 * getCount treats a null list as empty. getItem and getItemId both return the position, not the
 * card.
 */
package com.dl.squirrelbd.ui.adapter;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.MobileCardInfo;
import com.dl.squirrelbd.ui.views.NumberDisplayView;
import com.dl.squirrelbd.util.OrderStatusUtils;
import com.dl.squirrelbd.util.SBDConstants;

import java.util.List;

public class MobileCardAdapter extends HolderBaseAdapter<NumberDisplayView> {

    private List<MobileCardInfo> cards;

    public MobileCardAdapter(List<MobileCardInfo> cards) {
        setCards(cards);
    }

    @Override
    protected void bindView(int position) {
        // The symbol is fetched once per bind and reused for both prices.
        String rmb = OrderStatusUtils.getString(R.string.symbol_rmb, new Object[0]);
        holder.setContractCardPrice(rmb
                + cards.get(position).getContractCardPrice());
        holder.setSingleCardPrice(rmb
                + cards.get(position).getSingleCardPrice());
        holder.setPhone(cards.get(position).getMobileNumber());

        // The carrier id arrives as text and is parsed here. A null or non-numeric value throws
        // NumberFormatException, and an id matching no carrier clears the image.
        int carrierId = Integer.valueOf(cards.get(position).getCarrierID());
        if (carrierId == SBDConstants.CarrierType.kMobilecom.getIndex()) {
            holder.setImage(R.drawable.tel_mobile);
        } else if (carrierId == SBDConstants.CarrierType.kUnicom.getIndex()) {
            holder.setImage(R.drawable.tel_unicom);
        } else if (carrierId == SBDConstants.CarrierType.kTelecom.getIndex()) {
            holder.setImage(R.drawable.tel_telecom);
        } else {
            holder.setImage(0);
        }
    }

    /**
     * Replaces only the reference and does not notify, so the caller must refresh the list view.
     */
    public void setCards(List<MobileCardInfo> cards) {
        this.cards = cards;
    }

    @Override
    protected Class<NumberDisplayView> getHolderClass() {
        return NumberDisplayView.class;
    }

    @Override
    public int getCount() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public Object getItem(int position) {
        // The position comes back as a boxed Integer, so callers read the MobileCardInfo from
        // their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
