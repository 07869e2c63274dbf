/*
 * Declares a serializable callback that implementers use to receive an Android Activity through
 * onActivityCreated.
 */
package RORQ.QQRDQOPDP.DOBQPOR.BBRQQBODB;

import android.app.Activity;

import java.io.Serializable;

public interface DOBQPOR extends Serializable {
    void onActivityCreated( Activity activity);
}
