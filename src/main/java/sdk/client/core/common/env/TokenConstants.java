package sdk.client.core.common.env;

/** Kinds of token an ad strategy request (sdk.core.engine.report.RequestBuilder2) is made with. */
public final class TokenConstants {
    private TokenConstants() {
    }

    public static final class Kinds {
        /** The token kind whose request also reports its type flag. */
        public static final String FLAGGED = "flagged";

        private Kinds() {
        }
    }
}
