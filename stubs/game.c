/*
 * Stand-in for the game's native side (the Cocos2d-x game library, libgame.so), which can't be had here.
 * It implements BillingCallback.onBillingResult and prints each call through Java's System.out.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT jint JNICALL Java_com_ixvavio_client_star2015_util_BillingCallback_onBillingResult(JNIEnv *env, jclass cls,
		jint chargeId, jint orderId, jint billingCode) {
	char line[128];
	snprintf(line, sizeof(line), "onBillingResult chargeId=%d orderId=%d billingCode=%d", chargeId, orderId, billingCode);
	jclass systemClass = (*env)->FindClass(env, "java/lang/System");
	jfieldID outField = (*env)->GetStaticFieldID(env, systemClass, "out", "Ljava/io/PrintStream;");
	jobject out = (*env)->GetStaticObjectField(env, systemClass, outField);
	jclass streamClass = (*env)->GetObjectClass(env, out);
	jmethodID println = (*env)->GetMethodID(env, streamClass, "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
	return 0;
}
