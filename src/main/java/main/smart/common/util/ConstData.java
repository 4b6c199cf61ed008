package main.smart.common.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.smart.bus.bean.AdvertBean;
import main.smart.bus.bean.ZDXX;

/** The selected city's server parameters and data, shared by the screens. */
public class ConstData {
	public static String GPS_CITY = "请选择城市";
	/** Bus refresh interval in milliseconds. */
	public static int INTERVAL = 5000;
	public static boolean bUpdateNotice = true;
	public static String goURL = "";
	public static String URL = "";
	public static String tmURL = "";
	/** The help server: this machine. */
	public static String hyURL = "http://127.0.0.1:18080";
	public static String searchStation = "";
	public static Map<String, AdvertBean> adPageMap = new HashMap<>();
	public static boolean bLoadMenu = false;
	public static List<ZDXX> list = new ArrayList<>();
	public static double CENTER_X;
	public static double CENTER_Y;
}
