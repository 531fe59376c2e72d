// Stand-in for the support library's alert dialog builder: hands on to the framework AlertDialog.Builder.
package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;

public class ah extends AlertDialog.Builder {

    public ah(Context context) { super(context); }

    public ah a(int title) { setTitle(title); return this; }

    public ah b(int message) { setMessage(message); return this; }

    public ah b(String message) { setMessage(message); return this; }

    public ah a(int text, OnClickListener listener) { setPositiveButton(text, listener); return this; }

    public ah a(String text, OnClickListener listener) { setPositiveButton(text, listener); return this; }

    public AlertDialog b() { return create(); }
}
