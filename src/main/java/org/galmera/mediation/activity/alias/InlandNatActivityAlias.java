package org.galmera.mediation.activity.alias;

import org.galmera.mediation.activity.InlandNatActivity;

/**
 * 别名为原型的Activity
 */
public class InlandNatActivityAlias extends InlandNatActivity {
}
