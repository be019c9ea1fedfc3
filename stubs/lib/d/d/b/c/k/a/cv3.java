package d.d.b.c.k.a;

/**
 * Stand-in for a piece of the Google Mobile Ads SDK (an ad service that is not rebuilt here):
 * escapes a byte string for a text dump, as C escapes do; other bytes outside printable ASCII
 * become three octal digits.
 */
public final class cv3 {
    public static String a(yq3 data) {
        StringBuilder sb = new StringBuilder(data.bytes.length);
        for (byte b : data.bytes) {
            switch (b) {
                case 7: sb.append("\\a"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case 11: sb.append("\\v"); break;
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                default:
                    if (b >= 0x20 && b < 0x7f) {
                        sb.append((char) b);
                    } else {
                        sb.append('\\').append((char) ('0' + ((b >>> 6) & 3)))
                                .append((char) ('0' + ((b >>> 3) & 7))).append((char) ('0' + (b & 7)));
                    }
            }
        }
        return sb.toString();
    }
}
