/*
 * Computes an MD5-style hash of a string and returns it as 32 lowercase hex characters. md5 packs
 * the characters into 32-bit little-endian words with MD5 padding and runs four 16-step rounds per
 * 64-byte block through funcF, funcG, funcH and funcI. Each of those builds on rotateAndAdd and
 * addUnsigned, and toHexString formats the four state words at the end. The words are printed in
 * the order b, d, c, a rather than a, b, c, d, so the string regroups the usual digest's
 * 8-character groups.
 */
package com.obronia.cp.util;

public final class Md5Hasher {
    String hexChars = "0123456789abcdef";

    /**
     * Adds two ints modulo 2^32 by summing the low 31 bits and XOR-ing both sign bits into bit 31.
     * The result equals plain wrapping a + b.
     */
    private static int addUnsigned(int a, int b) {
        int lsw = (a & 0x7FFFFFFF) + (b & 0x7FFFFFFF);
        int msw = a & 0x80000000 ^ b & 0x80000000;
        return lsw ^ msw;
    }

    /**
     * One MD5 step: a + q + x + t, rotated left by s bits, plus b. Here q is the round function's
     * value, x the message word and t the round constant.
     */
    private static int rotateAndAdd(int q, int a, int b, int x, int s, int t) {
        a = addUnsigned(addUnsigned(a, q), addUnsigned(x, t));
        a = a << s | a >>> 32 - s;
        return addUnsigned(a, b);
    }

    private static int funcF(int a, int b, int c, int d, int x, int s, int ac) {
        return rotateAndAdd(b & c | ~b & d, a, b, x, s, ac);
    }

    /**
     * Writes the four bytes lowest first, each as high nibble then low nibble, so 0x12345678
     * becomes "78563412".
     */
    private String toHexString(int value) {
        String result = "";
        for (int i = 0; i <= 3; i++) {
            result = result + hexChars.charAt(value >> (i * 8 + 4) & 0x0F) + hexChars.charAt(value >> i * 8 & 0x0F);
        }
        return result;
    }

    private static int funcG(int a, int b, int c, int d, int x, int s, int ac) {
        return rotateAndAdd(b & d | c & ~d, a, b, x, s, ac);
    }

    private static int funcH(int a, int b, int c, int d, int x, int s, int ac) {
        return rotateAndAdd(b ^ c ^ d, a, b, x, s, ac);
    }

    private static int funcI(int a, int b, int c, int d, int x, int s, int ac) {
        return rotateAndAdd(c ^ (b | ~d), a, b, x, s, ac);
    }

    public final String md5(String input) {
        // Counts the 64-byte blocks needed for the text, the 0x80 marker and the 8-byte length.
        // For example, 3 chars give 1 block, 55 give 1, and 56 give 2.
        int numBlocks = (input.length() + 8 >> 6) + 1;
        int[] wArray = new int[numBlocks * 16];
        int i = 0;

        while (i < numBlocks * 16) {
            wArray[i++] = 0;
        }

        int bytePos = 0;
        for (; bytePos < input.length(); bytePos++) {
            // Char i goes into word i/4 at bit (i%4)*8, so "ab" gives word 0 = 0x6261. Each char
            // is assumed to fit in one byte, since higher bits would spill into the next byte's
            // slot.
            wArray[bytePos >> 2] |= input.charAt(bytePos) << bytePos % 4 * 8;
        }

        // The 0x80 marker byte goes right after the last char; for "abc" it lands in the top byte
        // of word 0.
        wArray[bytePos >> 2] |= 128 << bytePos % 4 * 8;
        // The bit length goes into the second-to-last word and the last word stays 0. Lengths must
        // stay below 2^28 chars for length*8 to fit.
        wArray[numBlocks * 16 - 2] = input.length() * 8;

        // These are the standard MD5 starting values of the four state words.
        int a = 1732584193;
        int b = -271733879;
        int c = -1732584194;
        int d = 271733878;

        for (int blockStart = 0; blockStart < wArray.length; blockStart += 16) {
            int oldA = a;
            int oldB = b;
            int oldC = c;
            int oldD = d;

            // Round 1 applies funcF over words 0 to 15 in order with shifts 7, 12, 17 and 22. Each
            // step updates the next register of a, d, c, b.
            a = funcF(a, b, c, d, wArray[blockStart + 0], 7, -680876936);
            d = funcF(d, a, b, c, wArray[blockStart + 1], 12, -389564586);
            c = funcF(c, d, a, b, wArray[blockStart + 2], 17, 606105819);
            b = funcF(b, c, d, a, wArray[blockStart + 3], 22, -1044525330);
            a = funcF(a, b, c, d, wArray[blockStart + 4], 7, -176418897);
            d = funcF(d, a, b, c, wArray[blockStart + 5], 12, 1200080426);
            c = funcF(c, d, a, b, wArray[blockStart + 6], 17, -1473231341);
            b = funcF(b, c, d, a, wArray[blockStart + 7], 22, -45705983);
            a = funcF(a, b, c, d, wArray[blockStart + 8], 7, 1770035416);
            d = funcF(d, a, b, c, wArray[blockStart + 9], 12, -1958414417);
            c = funcF(c, d, a, b, wArray[blockStart + 10], 17, -42063);
            b = funcF(b, c, d, a, wArray[blockStart + 11], 22, -1990404162);
            a = funcF(a, b, c, d, wArray[blockStart + 12], 7, 1804603682);
            d = funcF(d, a, b, c, wArray[blockStart + 13], 12, -40341101);
            c = funcF(c, d, a, b, wArray[blockStart + 14], 17, -1502002290);
            b = funcF(b, c, d, a, wArray[blockStart + 15], 22, 1236535329);

            // Round 2 applies funcG with the word index starting at 1 and stepping by 5 mod 16,
            // using shifts 5, 9, 14 and 20.
            a = funcG(a, b, c, d, wArray[blockStart + 1], 5, -165796510);
            d = funcG(d, a, b, c, wArray[blockStart + 6], 9, -1069501632);
            c = funcG(c, d, a, b, wArray[blockStart + 11], 14, 643717713);
            b = funcG(b, c, d, a, wArray[blockStart + 0], 20, -373897302);
            a = funcG(a, b, c, d, wArray[blockStart + 5], 5, -701558691);
            d = funcG(d, a, b, c, wArray[blockStart + 10], 9, 38016083);
            c = funcG(c, d, a, b, wArray[blockStart + 15], 14, -660478335);
            b = funcG(b, c, d, a, wArray[blockStart + 4], 20, -405537848);
            a = funcG(a, b, c, d, wArray[blockStart + 9], 5, 568446438);
            d = funcG(d, a, b, c, wArray[blockStart + 14], 9, -1019803690);
            c = funcG(c, d, a, b, wArray[blockStart + 3], 14, -187363961);
            b = funcG(b, c, d, a, wArray[blockStart + 8], 20, 1163531501);
            a = funcG(a, b, c, d, wArray[blockStart + 13], 5, -1444681467);
            d = funcG(d, a, b, c, wArray[blockStart + 2], 9, -51403784);
            c = funcG(c, d, a, b, wArray[blockStart + 7], 14, 1735328473);
            b = funcG(b, c, d, a, wArray[blockStart + 12], 20, -1926607734);

            // Round 3 applies funcH with words from 5 stepping by 3, using shifts 4, 11, 16 and
            // 23.
            a = funcH(a, b, c, d, wArray[blockStart + 5], 4, -378558);
            d = funcH(d, a, b, c, wArray[blockStart + 8], 11, -2022574463);
            c = funcH(c, d, a, b, wArray[blockStart + 11], 16, 1839030562);
            b = funcH(b, c, d, a, wArray[blockStart + 14], 23, -35309556);
            a = funcH(a, b, c, d, wArray[blockStart + 1], 4, -1530992060);
            d = funcH(d, a, b, c, wArray[blockStart + 4], 11, 1272893353);
            c = funcH(c, d, a, b, wArray[blockStart + 7], 16, -155497632);
            b = funcH(b, c, d, a, wArray[blockStart + 10], 23, -1094730640);
            a = funcH(a, b, c, d, wArray[blockStart + 13], 4, 681279174);
            d = funcH(d, a, b, c, wArray[blockStart + 0], 11, -358537222);
            c = funcH(c, d, a, b, wArray[blockStart + 3], 16, -722521979);
            b = funcH(b, c, d, a, wArray[blockStart + 6], 23, 76029189);
            a = funcH(a, b, c, d, wArray[blockStart + 9], 4, -640364487);
            d = funcH(d, a, b, c, wArray[blockStart + 12], 11, -421815835);
            c = funcH(c, d, a, b, wArray[blockStart + 15], 16, 530742520);
            b = funcH(b, c, d, a, wArray[blockStart + 2], 23, -995338651);

            // Round 4 applies funcI with words from 0 stepping by 7, using shifts 6, 10, 15 and
            // 21.
            a = funcI(a, b, c, d, wArray[blockStart + 0], 6, -198630844);
            d = funcI(d, a, b, c, wArray[blockStart + 7], 10, 1126891415);
            c = funcI(c, d, a, b, wArray[blockStart + 14], 15, -1416354905);
            b = funcI(b, c, d, a, wArray[blockStart + 5], 21, -57434055);
            a = funcI(a, b, c, d, wArray[blockStart + 12], 6, 1700485571);
            d = funcI(d, a, b, c, wArray[blockStart + 3], 10, -1894986606);
            c = funcI(c, d, a, b, wArray[blockStart + 10], 15, -1051523);
            b = funcI(b, c, d, a, wArray[blockStart + 1], 21, -2054922799);
            a = funcI(a, b, c, d, wArray[blockStart + 8], 6, 1873313359);
            d = funcI(d, a, b, c, wArray[blockStart + 15], 10, -30611744);
            c = funcI(c, d, a, b, wArray[blockStart + 6], 15, -1560198380);
            b = funcI(b, c, d, a, wArray[blockStart + 13], 21, 1309151649);
            a = funcI(a, b, c, d, wArray[blockStart + 4], 6, -145523070);
            d = funcI(d, a, b, c, wArray[blockStart + 11], 10, -1120210379);
            c = funcI(c, d, a, b, wArray[blockStart + 2], 15, 718787259);
            b = funcI(b, c, d, a, wArray[blockStart + 9], 21, -343485551);

            // Adds the state from before this block, so each block builds on all earlier ones.
            a = addUnsigned(a, oldA);
            b = addUnsigned(b, oldB);
            c = addUnsigned(c, oldC);
            d = addUnsigned(d, oldD);
        }

        int[] hashValues = {a, b, c, d};
        return toHexString(hashValues[1]) + toHexString(hashValues[3]) + toHexString(hashValues[2]) + toHexString(hashValues[0]);
    }
}
