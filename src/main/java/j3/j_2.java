/*
 * Array helpers that read from or check the size of an array. Each first passes the array to
 * u3.i_2.e with the label "<this>", then works only on its length and elements.
 */
package j3;

import java.util.NoSuchElementException;

abstract class j_2 extends i_2
{


    @androidx.annotation.NonNull
    @java.lang.SuppressWarnings("unchecked")
    public static final <T> int f(@androidx.annotation.NonNull T[] $this_lastIndex) {
        u3.i_2.e($this_lastIndex, "<this>");
        return $this_lastIndex.length - 1;
    }
    @androidx.annotation.Nullable
    @java.lang.SuppressWarnings("unchecked")
    public static <T> T g(@androidx.annotation.NonNull T[] $this_getOrNull, int index) {
        u3.i_2.e($this_getOrNull, "<this>");
        return (0 <= index && index < $this_getOrNull.length) ? $this_getOrNull[index] : null;
    }
    /**
     * Throws NoSuchElementException when the length is 0 and IllegalArgumentException when it is 2
     * or more.
     */
    public static char h(@androidx.annotation.NonNull char[] $this$single) {
        u3.i_2.e($this$single, "<this>");
        int length = $this$single.length;
        switch (length) {
            case 0:
                throw new NoSuchElementException("Array is empty.");
            case 1:
                return $this$single[0];
            default:
                throw new IllegalArgumentException("Array has more than one element.");
        }
    }
    @java.lang.SuppressWarnings("unchecked")
    public static <T> T i(@androidx.annotation.NonNull T[] $this$singleOrNull) {
        u3.i_2.e($this$singleOrNull, "<this>");
        return ($this$singleOrNull.length == 1) ? $this$singleOrNull[0] : null;
    }



}
