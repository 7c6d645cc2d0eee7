/*
 * Stand-in for the broker's quote and trade servers as the engine stand-in (com.syvitix.tdxTx) reaches
 * them: in-process handlers that the quote and trade server replacements in stubs/ register.
 */
package stubs.broker;

public final class BrokerServers {
    /** One server: answers a request by its name (HQREQ_... or a trade function number) and parameter text. */
    public interface Handler {
        /** The reply text, or null when the request is not one this server serves. */
        String answer(String name, String param);

        /** A binary reply (protobuf), or null when there is none. */
        default byte[] answerBytes(String name, String param) {
            return null;
        }
    }

    public static volatile Handler quote;
    public static volatile Handler trade;
    /** The message-centre service of the engine's service session (FWSession). */
    public static volatile Handler msg;

    private BrokerServers() {
    }
}
