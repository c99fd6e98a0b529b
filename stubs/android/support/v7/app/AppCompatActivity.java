// Stand-in for the support library's android.support.v7.app.AppCompatActivity, which cannot be
// loaded here: only what this app calls, on the real support-v4 FragmentActivity.
package android.support.v7.app;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity
{
    public ActionBar getSupportActionBar()
    {
        // Gives the platform bar, not the library's own ActionBar type.
        return getActionBar();
    }
}
