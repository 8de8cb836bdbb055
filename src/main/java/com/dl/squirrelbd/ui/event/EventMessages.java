package com.dl.squirrelbd.ui.event;

import com.dl.squirrelbd.bean.ProsterListResultInfo;

/**
 * Events of the poster screens, posted on the EventBus: a type string naming the event and an
 * optional data value.
 */
public class EventMessages {

    /**
     * Marks the events that are kinds of BusEvent with their own fields.
     */
    public interface BusEventSubtype {
    }

    public static class BusEvent {

        protected String type;
        protected Object data;

        public BusEvent(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }

    /**
     * A step of applying for a poster campaign; the count or amount it carries is its data.
     */
    public static class PosterApplyEvent extends BusEvent implements BusEventSubtype {

        public PosterApplyEvent(String type) {
            super(type);
        }

        public void setCount(int count) {
            data = count;
        }

        public void setAmount(int amount) {
            data = amount;
        }
    }

    /**
     * A page of poster orders received from the server.
     */
    public static class OrderInfoEvent extends BusEvent implements BusEventSubtype {

        public OrderInfoEvent(String type, ProsterListResultInfo data) {
            super(type);
            this.data = data;
        }

        @Override
        public ProsterListResultInfo getData() {
            return (ProsterListResultInfo) data;
        }
    }
}
