/*
 * Row action codes that a waitlisting page stores while the risk dialog is open.
 */
package app.ipo.waitlisting;

public class IpoWaitlistingConstants {
    public interface IpoWaitlistingType {
        int BUY = 0;
        int SELL = 1;
        int QUOTE = 2;
    }
}
