// Stand-in for the Facebook ad SDK's ad error: a plain stand-in holding a code and a message.
package com.facebook.ads;

public class b_2 {
    private final int code;
    private final String message;

    public b_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String a() {
        return message;
    }

    public int b() {
        return code;
    }
}
