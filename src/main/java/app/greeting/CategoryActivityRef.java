/*
 * Holds one GreetingCategoryActivity in a final field, set once by the constructor.
 */
package app.greeting;

import com.ixritro.kids.dhoti.photo.editor.GreetingCategoryActivity;

public final class CategoryActivityRef {
    public final GreetingCategoryActivity activity;

    public CategoryActivityRef(GreetingCategoryActivity greetingCategoryActivity) {
        this.activity = greetingCategoryActivity;
    }
}
