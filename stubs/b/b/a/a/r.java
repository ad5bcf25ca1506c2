// Stand-in for the Play Billing client's table of fixed results (obfuscated name): response code and message each.
package b.b.a.a;

public final class r {
    public static final g_2 b = make(3, "Client does not support the API version; API version is less than 9.");
    public static final g_2 c = make(3, "Billing service unavailable on device.");
    public static final g_2 d = make(5, "Client is already in the process of connecting to billing service.");
    public static final g_2 f = make(5, "SKU type can't be empty.");
    public static final g_2 g = make(-2, "Client does not support extra params.");
    public static final g_2 h = make(-2, "Client does not support the feature.");
    public static final g_2 i = make(5, "Invalid purchase token.");
    public static final g_2 j = make(6, "An internal error occurred.");
    public static final g_2 k = make(0, "");
    public static final g_2 l = make(-1, "Service connection is disconnected.");
    public static final g_2 m = make(-3, "Timeout communicating with service.");
    public static final g_2 n = make(-2, "Client does not support subscriptions.");
    public static final g_2 o = make(-2, "Client does not support subscriptions update.");
    public static final g_2 p = make(-2, "Client does not support multi-item purchases.");

    private static g_2 make(int code, String message) {
        g_2 result = new g_2();
        result.a = code;
        result.b = message;
        return result;
    }
}
