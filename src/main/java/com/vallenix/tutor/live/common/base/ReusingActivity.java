/*
 * Hosts a single fragment described by the "SINGLE_FRAGMENT_ACTIVITY_START_ME_PARAM" bundle in the
 * launch intent. Before super.onCreate it applies the window feature and window flags from the
 * bundle's "extra" bundle. After super.onCreate it sets the optional layout and then reuses the
 * fragment found by tag, or adds a new one from its class name and arguments. Back presses go to
 * that fragment when it is a BaseFragment.
 */
package com.vallenix.tutor.live.common.base;

import android.os.Bundle;

import unnamed.FragmentHelper;

public class ReusingActivity
        extends BaseActivity
{
    private FragmentHelper fragmentHelper;

    public void onCreate(Bundle savedInstanceState)
    {
        // The helper exists only when the launch intent carries the parameter bundle; without it
        // the activity behaves as a plain BaseActivity with no content.
        if (FragmentHelper.hasSingleFragmentParam(this)) {
            this.fragmentHelper = new FragmentHelper(this);
        }
        FragmentHelper helper = this.fragmentHelper;
        if (helper != null)
        {
            if (FragmentHelper.hasSingleFragmentParam(helper.activity))
            {
                Bundle extra = helper.activity.getIntent().getBundleExtra("SINGLE_FRAGMENT_ACTIVITY_START_ME_PARAM").getBundle("extra");
                if (extra != null && extra.containsKey("window_feature"))
                {
                    int feature = extra.getInt("window_feature", 8);
                    // Requested before super.onCreate, since window features must be requested
                    // before content is added.
                    helper.activity.requestWindowFeature(feature);
                }
            }
            FragmentHelper flagsHelper = this.fragmentHelper;
            if (FragmentHelper.hasSingleFragmentParam(flagsHelper.activity))
            {
                Bundle extra = flagsHelper.activity.getIntent().getBundleExtra("SINGLE_FRAGMENT_ACTIVITY_START_ME_PARAM").getBundle("extra");
                if (extra != null && extra.containsKey("window_flags"))
                {
                    int flags = extra.getInt("window_flags");
                    // Passing flags as both value and mask sets exactly those bits and leaves the
                    // other window flags alone.
                    flagsHelper.activity.getWindow().setFlags(flags, flags);
                }
            }
        }
        // BaseActivity sets no content view here, because getLayoutId returns 0.
        super.onCreate(savedInstanceState);
        FragmentHelper contentHelper = this.fragmentHelper;
        if (contentHelper != null)
        {
            Bundle param = contentHelper.activity.getIntent().getBundleExtra("SINGLE_FRAGMENT_ACTIVITY_START_ME_PARAM");
            if (param != null)
            {
                Bundle extra = param.getBundle("extra");
                int container = 0;
                int layout;
                if (extra == null)
                {
                    // With no extra bundle there is no layout, and the fragment goes into
                    // android.R.id.content.
                    layout = 0;
                }
                else
                {
                    layout = extra.getInt("layout", 0);
                }
                if (layout != 0) {
                    contentHelper.activity.setContentView(layout);
                }
                String tag = param.getString("fragment_tag");
                // Looking up by tag first reuses a fragment the fragment manager restored after
                // recreation, instead of adding a second copy.
                contentHelper.fragment = contentHelper.activity.getSupportFragmentManager().findFragmentByTag(tag);
                if (contentHelper.fragment == null)
                {
                    String fragmentName = param.getString("fragment_name");
                    Bundle arguments = param.getBundle("fragment_argu");
                    // A container id is read only when a custom layout was set; for example, a
                    // layout with container 0 still adds the fragment to android.R.id.content.
                    if (layout != 0 && extra != null) {
                        container = extra.getInt("container", 0);
                    }
                    if (container != 0) {
                        contentHelper.fragment = contentHelper.addFragment(container, fragmentName, tag, arguments);
                        return;
                    }
                    contentHelper.fragment = contentHelper.addFragment(android.R.id.content, fragmentName, tag, arguments);
                }
            }
        }
    }

    public void onBackPressed()
    {
        // Only a BaseFragment gets the press, and it always closes the activity; any other
        // fragment, or none, gets the default behaviour.
        if ((this.fragmentHelper != null) && ((this.fragmentHelper.fragment instanceof BaseFragment)))
        {
            ((BaseFragment)this.fragmentHelper.fragment).onBackPressed();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Returns 0 so that BaseActivity.onCreate leaves the content view to the code above.
     */
    protected final int getLayoutId()
    {
        return 0;
    }
}
