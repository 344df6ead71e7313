/*
 * Lists the drawing modes that MyDrawActivity assigns to the panel's dt field.
 */
package com.dalraro.tuya;

enum drawtype {
	yuan, zhixian, xian, juxing, sanjiao, chexiao, xiangpi;
}
