package org.galmera.mediation.activity;

/** Host page of interstitial ads; aliases extend it. */
public class InlandInterActivity extends InlandAdActivity {
}
