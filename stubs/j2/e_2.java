// Stand-in for the consent SDK's form error (j2.e_2): a() is the error code, b() the message. The
// stand-in consent never fails, so none is ever made.
package j2;

public class e_2 {
    private final int code;
    private final String message;

    e_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int a() {
        return code;
    }

    public String b() {
        return message;
    }
}
