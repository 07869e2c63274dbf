package org.galmera.mediation.activity.alias;

import org.galmera.mediation.activity.InlandInterActivity;

/**
 * 别名为原型的Activity
 */
public class InlandInterActivityAlias extends InlandInterActivity {
}
