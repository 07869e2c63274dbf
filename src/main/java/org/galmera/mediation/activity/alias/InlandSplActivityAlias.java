package org.galmera.mediation.activity.alias;

import org.galmera.mediation.activity.InlandSplActivity;

/**
 * 别名为原型的Activity
 */
public class InlandSplActivityAlias extends InlandSplActivity {
}
