// Stand-in for the support library's layout manager base: how many spans a row has and what each item takes.
package android.support.v7.widget;

public class ei {
    final int spanCount;

    ei(int spanCount) { this.spanCount = spanCount; }

    int spanSize(int position) { return 1; }
}
