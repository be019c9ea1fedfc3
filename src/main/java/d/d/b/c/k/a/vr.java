/*
 * Two text helpers: a hashes the bytes of a string, and b splits text into words. b walks the
 * string one code point at a time, keeping a start index and an inWord flag. A run of word
 * characters is cut out with new String(charArray, start, i - start) when a non-word character, a
 * stand-alone script letter or the end of input closes it.
 */
package d.d.b.c.k.a;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import androidx.annotation.Nullable;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class vr {

    /**
     * 对字符串的 UTF-8 字节计算哈希。
     * 说明：先尝试用 "UTF-8" 获取字节数组；如果不支持则退回到平台默认编码。
     */
    public static int a(String s) {
        // The platform default charset is used only on UnsupportedEncodingException. The hash then
        // covers the whole array from offset 0, with a final argument of 0.
        byte[] bytes;
        try {
            // 尝试以 UTF-8 获取字节数组
            bytes = s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // 不支持 UTF-8 时退回到平台默认编码
            bytes = s.getBytes();
        }
        // 交由 d.d.b.c.h.f0.t.a 计算哈希
        return d.d.b.c.h.f0.t.a(bytes, 0, bytes.length, 0);
    }

    /**
     * 把文本切分为单词：
     * - 中日韩表意文字、注音、谚文、假名及半角片假名/谚文等字母各自单独成词；
     * - 其他字母、数字以及非间距标记、组合间距标记连成一个词；
     * - keepApostrophes 为 true 时，撇号也算作词内字符。
     */
    @Nullable
    public static String[] b(@Nullable String str, boolean keepApostrophes) {
        // Null input returns null. An empty string skips the loop and returns an empty array.
        if (str == null) {
            return null;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        char[] charArray = str.toCharArray();
        int length = str.length();
        int i = 0;
        int start = 0;
        boolean inWord = false;
        while (i < length) {
            // Indexes count chars, so a surrogate pair has charCount 2 and i steps past both
            // halves, keeping the pair together in any slice.
            int codePointAt = Character.codePointAt(charArray, i);
            int charCount = Character.charCount(codePointAt);
            if (Character.isLetter(codePointAt)) {
                Character.UnicodeBlock block = Character.UnicodeBlock.of(codePointAt);
                // Only letters reach this test, so a non-letter in these blocks falls through to
                // the general rules below. With keepApostrophes false, "ab 中c" gives "ab", "中" and
                // "c".
                if (block == Character.UnicodeBlock.BOPOMOFO || block == Character.UnicodeBlock.BOPOMOFO_EXTENDED
                        || block == Character.UnicodeBlock.CJK_COMPATIBILITY
                        || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                        || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT
                        || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                        || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                        || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                        || block == Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS
                        || block == Character.UnicodeBlock.HANGUL_JAMO
                        || block == Character.UnicodeBlock.HANGUL_SYLLABLES
                        || block == Character.UnicodeBlock.HIRAGANA || block == Character.UnicodeBlock.KATAKANA
                        || block == Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS
                        || (codePointAt >= 65382 && codePointAt <= 65437)
                        || (codePointAt >= 65441 && codePointAt <= 65500)) {
                    // 该字符单独成词，先结束正在累积的单词
                    if (inWord) {
                        arrayList.add(new String(charArray, start, i - start));
                    }
                    arrayList.add(new String(charArray, i, charCount));
                    inWord = false;
                    i += charCount;
                    continue;
                }
            }
            // Combining marks stay inside the word.
            if (Character.isLetterOrDigit(codePointAt) || Character.getType(codePointAt) == Character.NON_SPACING_MARK || Character.getType(codePointAt) == Character.COMBINING_SPACING_MARK) {
                if (!inWord) {
                    start = i;
                }
                inWord = true;
                i += charCount;
            } else if (!keepApostrophes || Character.charCount(codePointAt) != 1 || Character.toChars(codePointAt)[0] != '\'') {
                // Any other character closes an open word and is dropped; outside a word it is
                // just skipped. With keepApostrophes false, "don't" yields "don" and "t".
                if (!inWord) {
                    i += charCount;
                } else {
                    arrayList.add(new String(charArray, start, i - start));
                    inWord = false;
                    i += charCount;
                }
            } else {
                // A kept apostrophe acts like a letter and can even start a word, so "don't" stays
                // one word and "'tis" keeps its leading apostrophe.
                if (!inWord) {
                    start = i;
                }
                inWord = true;
                i += charCount;
            }
        }
        // Flushes a word still open at the end of input, because the loop only emits a word when a
        // later character closes it.
        if (inWord) {
            arrayList.add(new String(charArray, start, i - start));
        }
        return arrayList.toArray(new String[arrayList.size()]);
    }
}
