package main.smart.activity;

import main.smart.bus.activity.BusActivity;

/** 济宁市's bus screen: the line search, under the parameters MenuActivity loads for that city. */
public class ReleaseActivity extends BusActivity {
}
