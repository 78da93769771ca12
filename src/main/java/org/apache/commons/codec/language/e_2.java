/*
 * Turns text into a code string. The input is upper-cased and mapped through a replacement table,
 * then read one character at a time. Each letter gets a digit or is kept as itself, depending on
 * the letter and its neighbours. Two buffers share the base a_2: b_2 reads the input from the
 * front and lets the encoder push a character back, and c_2 collects the output. A code is written
 * only under the repeat rules at the emit step. c tests whether two strings give the same code.
 */
package org.apache.commons.codec.language;

import java.util.Locale;

import org.apache.commons.codec.EncoderException;
import org.apache.commons.codec.StringEncoder;

public class e_2 implements StringEncoder {

    // {character, replacement} pairs for characters above 'Z' after upper-casing
    private static final char[][] a = {};

    // Output buffer, filled from the front
    private class c_2 extends a_2 {
        public c_2(final int buffersize) {
            super(buffersize);
        }

        @Override
        protected char[] a(final int begin, final int end) {
            final char[] newbuffer = new char[end];
            // Copies the first end characters; toString passes begin 0 and the count written so
            // far.
            System.arraycopy(a, begin, newbuffer, 0, end);
            return newbuffer;
        }

        public void c(final char d) {
            a[b++] = d;
        }
    }
    
    // Input buffer, read from the front; characters can be pushed back in front
    private class b_2 extends a_2 {
        public b_2(final char[] buffer) {
            super(buffer);
        }

        @Override
        protected char[] a(final int begin, final int end) {
            final char[] newbuffer = new char[end];
            // Unread characters sit at the tail of the array starting at a.length - b, so with
            // begin 0 this copies the b characters not yet read.
            System.arraycopy(a, a.length - b + begin, newbuffer,
                             0, end);
            return newbuffer;
        }

        public void c(final char d) {
            // Growing b moves the front one slot left, and the pushed character goes there. That
            // slot was already read, so a push must follow a read.
            b++;
            a[e()] = d;
        }

        protected int e() {
            return a.length - b;
        }

        public char f() {
            final char result = d();
            b--;
            return result;
        }
        
        public char d() {
            return a[e()];
        }
    }

    private abstract class a_2 {

        protected final char[] a;
        /**
         * For input, b counts the characters not yet read; for output, it counts the characters
         * written.
         */
        protected int b = 0;

        protected abstract char[] a(int begin, int end);

        public a_2(final char[] buffer) {
            this.a = buffer;
            this.b = buffer.length;
        }

        public a_2(final int buffersize) {
            this.a = new char[buffersize];
            this.b = 0;
        }

        public int b() {
            return b;
        }

        @Override
        public String toString() {
            return new String(a(0, b));
        }

    }

    private String d(final String word) {
        // Upper-cases with the German locale. Each resulting character above 'Z' is then looked up
        // in table a and replaced when it matches.
        final char[] result = word.toUpperCase(Locale.GERMAN).toCharArray();
        for (int i=0 ; i < result.length; i++) {
            if (result[i] > 'Z') {
                for (int j = 0; j < a.length; j++) {
                    if (result[i] == a[j][0]) {
                        result[i] = a[j][1];
                        break;
                    }
                }
            }
        }
        return new String(result);
    }

    public String b(final String text) {
        // Null input gives a null result.
        if(text==null) {
            return null;
        }
        final String input = d(text);
        // Twice the input length, since a pushed-back 'S' can add a second code for a single input
        // character.
        final c_2 output = new c_2(input.length() * 2);
        final b_2 inputBuffer = new b_2(input.toCharArray());

        int length = inputBuffer.b();
        // '-' and '/' mark that no character and no code have been seen yet.
        char lastChar = '-';
        char lastCode = '/';

        while (length > 0) {
            char next = '-';

            final char chr = inputBuffer.f();
            // length is read again after each read so the loop ends when the buffer is empty. next
            // stays '-' at the end of the input.
            length = inputBuffer.b();
            if (length > 0) {
                next = inputBuffer.d();
            }
            
            char code;

            if (a(new char[]{}, chr)) {
                code = '0';

            } else if (chr != 'H' && chr >= 'A' && chr <= 'Z') {
                if(chr=='B' || (chr=='P' && next!='H')) {
                    code = '1';
                }
                else if((chr=='D'||chr=='T') && !a(new char[]{}, next)) {
                    code = '2';
                }
                else if(a(new char[]{}, chr)) {
                    code = '3';
                }
                else if(a(new char[]{}, chr)) {
                    code = '4';
                }
                else if(chr=='X' && !a(new char[]{}, lastChar)) {
                    // 'X' pushes an 'S' back, so "X" alone gives '4' and then '8', or "48".
                    // length++ keeps the loop running to read the 'S' even at the end of the
                    // input.
                    inputBuffer.c('S');
                    length++;
                    code = '4';
                }
                else if(chr=='S' || chr=='Z') {
                    code = '8';
                }
                else if(chr=='C') {
                    // For 'C', the choice depends only on next at the start of the text, and on
                    // both neighbours after that.
                    if(lastCode=='/' 
                            ? a(new char[]{}, next) 
                            : !a(new char[]{}, lastChar)
                                && a(new char[]{}, next)
                    ) {
                        code = '4';
                    } else {
                        code = '8';
                    }
                } 
                else if(a(new char[]{}, chr)) {
                    code = '8';
                } 
                else if(chr=='R') {
                    code = '7';
                } 
                else if(chr=='L') {
                    code = '5';
                } 
                else if(chr=='M' || chr=='N') {
                    code = '6';
                } 
                else {
                    // A letter that no rule covers is kept as itself.
                    code=chr;
                }
            } else {
                // Non-letters and 'H' are dropped before any code is set, and continue also skips
                // the update of lastChar and lastCode. Later they become '-', which is never
                // written but resets lastCode.
                if (lastCode == '/') {
                    continue;
                }
                code = '-';
            }
            
            // A digit is written only when it differs from the previous code, and '0' only as the
            // first code. Anything outside '0'..'8' is always written. For example, "BB" gives
            // "1", but "B B" gives "11" because the space sets lastCode to '-'.
            if (code != '-' && 
                    (lastCode != code 
                            && (code != '0' || lastCode == '/') 
                            || code < '0' || code > '8'
                    )) {
                output.c(code);
            }
            
            lastChar = chr;
            lastCode = code;
        }
        return output.toString();
    }

    @Override
    public Object encode(final Object object) throws EncoderException {
        if (!(object instanceof String)) {
            throw new EncoderException("This method's parameter was expected to be of the type " + 
                    String.class.getName() + 
                    ". But actually it was of the type " + 
                    object.getClass().getName() + ".");
        }
        return encode((String) object);
    }

    @Override
    public String encode(final String text) {
        return b(text);
    }

    /**
     * Returns true as soon as chr is found in chars, checking in order.
     */
    private static boolean a(final char[] chars, final char chr) {
        for (final char element : chars) {
            if (element == chr) {
                return true;
            }
        }

        return false;
    }

    public boolean c(final String str1, final String str2) {
        // True when both texts reduce to the same code; for example, "BB" and "B" both give "1".
        return b(str1).equals(b(str2));
    }
}
