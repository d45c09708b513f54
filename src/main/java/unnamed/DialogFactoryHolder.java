/*
 * A process-wide holder for one DialogFactory, created lazily with double-checked locking.
 * setFactory keeps the first factory passed and ignores later calls, and getDialogClass forwards
 * to that factory.
 */
package unnamed;

import com.zensazo.android.common.base.activity.YtkActivity;

public class DialogFactoryHolder {

    /**
     * Subclasses name the dialog class; createDialog returns null unless it is overridden.
     */
    public static abstract class DialogFactory{
         public abstract Class getDialogClass();

         public ActivityDelegate<? extends YtkActivity> createDialog(YtkActivity activity){
             return null;
         }
    }
    private static volatile DialogFactoryHolder instance;
    public DialogFactory factory;
    private static boolean initialized = false;

    public static DialogFactoryHolder getInstance(){
        if (null == instance){
            synchronized (DialogFactoryHolder.class){
                if (null == instance){
                    instance = new DialogFactoryHolder();
                }
            }
        }
        return instance;
    }

    private DialogFactoryHolder() {
    }

    // Only the first factory set is kept.
    public static void setFactory(DialogFactory factory){
        if(!initialized){
            getInstance().factory = factory;
            initialized = true;
        }
    }

    /**
     * Requires setFactory to have been called, since it reads the stored factory directly.
     */
    public final Class getDialogClass(){
        return factory.getDialogClass();
    }
}
