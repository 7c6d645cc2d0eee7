/*
 * Integer codes; IpoSubscribingItemView keeps a SubscribeState value in its state field to choose
 * which click callback fires.
 */
package ipo.subscribing;

public class IpoConstants {

    public interface ActionType{
        int ACTION_SUBSCRIBE = 0;
        int ACTION_APPOINTMENT = 1;
    }

    public interface SubscribeState{
        int STATE_SUBSCRIBE = 0;// 可认购、可预约
        int STATE_APPOINTMENT = 1;// 已认购
        int STATE_ENDED = 2;// 已预约
    }
}
