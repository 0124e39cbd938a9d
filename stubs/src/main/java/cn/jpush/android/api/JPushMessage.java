// Stand-in for the JPush SDK 3.x/4.x with JCore (not served): only the members this app calls.
package cn.jpush.android.api;

/** The result of an alias operation, handed to JPushMessageReceiver.onAliasOperatorResult. */
public class JPushMessage {

    private final String alias;
    private final int sequence;
    private final int errorCode;

    public JPushMessage(String alias, int sequence, int errorCode) {
        this.alias = alias;
        this.sequence = sequence;
        this.errorCode = errorCode;
    }

    public String getAlias() {
        return alias;
    }

    public int getSequence() {
        return sequence;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
