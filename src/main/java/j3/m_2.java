/*
 * Two small helpers: wrap one object in a one-element list, and clear one slot of an array.
 */
package j3;

import java.util.List;

abstract class m_2 {
    
    public static java.util.List a(Object $this$asList){
        // singletonList returns an immutable list, so callers cannot add to it or remove from it.
        List ret=java.util.Collections.singletonList($this$asList);
        u3.i_2.d(ret, "singletonList(...)");
        return ret;
    }
    @java.lang.SuppressWarnings("unchecked")
    public static final <T> T[] b(final int index,@androidx.annotation.NonNull  final T[] array) {
        u3.i_2.e(array, "array");
        // An index at or past the length leaves the array unchanged. A negative index still throws
        // ArrayIndexOutOfBoundsException.
        if (index < array.length) {
            array[index] = null;
        }
        return array;
    }

}
