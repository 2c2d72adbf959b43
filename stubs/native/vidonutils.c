/*
 * Stand-in for the user-centre library vidonutils-jni behind
 * org.selvevel.usercenter.JNIRenterixUtils (sign-in, licence, top-up, version check, log
 * upload). There is no sign-in service here, so it always refuses: every login ends with
 * sErrorUserPass, every registration with RegisteStatus_Error_Other, top-ups and log uploads
 * with ResultCode_Failed; there is no current user, no saved users, no licence, no code and no
 * login server, no function is unlocked, and the version check finds no update. As in the
 * library, the requests run on their own thread and tell their RenterixHandler sRunning, then
 * sFinished (unless it was cancelled) once the result can be read.
 */
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>

#define LOGIN_ERROR_USER_PASS 2 /* JNIRenterixUtils.sErrorUserPass */
#define REGISTE_ERROR_OTHER 3   /* JNIRenterixUtils.RegisteStatus_Error_Other */
#define RESULT_FAILED 0         /* JNIRenterixUtils.ResultCode_Failed */

static JavaVM *jvm;
static volatile int loginResult, registeResult, topupResult, sendLogResult, versionChecked, countryCode;

typedef struct Request {
	jobject handler;
	jmethodID workStatus, isCanceled;
	volatile int *result;
	int value;
} Request;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
	jvm = vm;
	return JNI_VERSION_1_6;
}

static void *work(void *arg)
{
	Request *r = arg;
	JNIEnv *env;
	(*jvm)->AttachCurrentThread(jvm, (void **) &env, NULL);
	(*env)->CallVoidMethod(env, r->handler, r->workStatus, 0);
	if (!(*env)->ExceptionCheck(env) && !(*env)->CallBooleanMethod(env, r->handler, r->isCanceled)
			&& !(*env)->ExceptionCheck(env)) {
		*r->result = r->value;
		(*env)->CallVoidMethod(env, r->handler, r->workStatus, 1);
	}
	if ((*env)->ExceptionCheck(env)) {
		(*env)->ExceptionDescribe(env);
		(*env)->ExceptionClear(env);
	}
	(*env)->DeleteGlobalRef(env, r->handler);
	free(r);
	(*jvm)->DetachCurrentThread(jvm);
	return NULL;
}

/* runs one request on its own thread; false when it could not be started */
static jboolean request(JNIEnv *env, jobject handler, volatile int *result, int value)
{
	Request *r;
	jclass cls;
	pthread_t t;
	if (handler == NULL)
		return JNI_FALSE;
	r = malloc(sizeof(Request));
	cls = (*env)->GetObjectClass(env, handler);
	r->handler = (*env)->NewGlobalRef(env, handler);
	r->workStatus = (*env)->GetMethodID(env, cls, "workStatus", "(I)V");
	r->isCanceled = (*env)->GetMethodID(env, cls, "isCanceled", "()Z");
	r->result = result;
	r->value = value;
	if (pthread_create(&t, NULL, work, r) != 0) {
		(*env)->DeleteGlobalRef(env, r->handler);
		free(r);
		return JNI_FALSE;
	}
	pthread_detach(t);
	return JNI_TRUE;
}

static jobject newObject(JNIEnv *env, const char *name)
{
	jclass cls = (*env)->FindClass(env, name);
	return (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
}

#define FN(ret, name) JNIEXPORT ret JNICALL Java_org_selvevel_usercenter_JNIRenterixUtils_##name

FN(jboolean, init)(JNIEnv *env, jclass cls, jobject config)
{
	return JNI_TRUE;
}

FN(void, deinit)(JNIEnv *env, jclass cls)
{
}

FN(jboolean, doLogin)(JNIEnv *env, jclass cls, jstring user, jstring password, jobject handler)
{
	return request(env, handler, &loginResult, LOGIN_ERROR_USER_PASS);
}

FN(jboolean, logout)(JNIEnv *env, jclass cls)
{
	return JNI_FALSE;
}

FN(jint, getLoginResult)(JNIEnv *env, jclass cls)
{
	return loginResult;
}

FN(jobject, getCurrentUserInfo)(JNIEnv *env, jclass cls)
{
	return NULL;
}

FN(jobjectArray, getUserInfo)(JNIEnv *env, jclass cls)
{
	return (*env)->NewObjectArray(env, 0, (*env)->FindClass(env, "org/selvevel/usercenter/JNIRenterixUtils$UserInfo"), NULL);
}

FN(jboolean, sendLog)(JNIEnv *env, jclass cls, jobject config, jobject handler)
{
	return request(env, handler, &sendLogResult, RESULT_FAILED);
}

FN(jint, getSendLogResult)(JNIEnv *env, jclass cls)
{
	return sendLogResult;
}

FN(jboolean, isFunctionAvailable)(JNIEnv *env, jclass cls, jint type)
{
	return JNI_FALSE;
}

FN(jboolean, setCountryCode)(JNIEnv *env, jclass cls, jint code)
{
	countryCode = code;
	return JNI_TRUE;
}

FN(jint, getCountryCode)(JNIEnv *env, jclass cls)
{
	return countryCode;
}

FN(jobjectArray, getAvailableCode)(JNIEnv *env, jclass cls)
{
	return (*env)->NewObjectArray(env, 0, (*env)->FindClass(env, "org/selvevel/usercenter/JNIRenterixUtils$Code"), NULL);
}

FN(jboolean, topupByCid)(JNIEnv *env, jclass cls, jstring cid, jobject handler)
{
	return request(env, handler, &topupResult, RESULT_FAILED);
}

FN(jboolean, topupByKey)(JNIEnv *env, jclass cls, jstring key, jobject handler)
{
	return request(env, handler, &topupResult, RESULT_FAILED);
}

FN(jint, getTopupResult)(JNIEnv *env, jclass cls)
{
	return topupResult;
}

FN(jobject, getLoginServerList)(JNIEnv *env, jclass cls)
{
	return newObject(env, "java/util/ArrayList");
}

FN(jint, checkVersion)(JNIEnv *env, jclass cls, jobject info, jobject handler)
{
	return request(env, handler, &versionChecked, 1);
}

/* after a check: VersionCheckStatus_Success with UpdateNone; before one: the Failed defaults */
FN(jobject, getCheckVersionResult)(JNIEnv *env, jclass cls)
{
	jobject r = newObject(env, "org/selvevel/usercenter/JNIRenterixUtils$VersionCheckResult");
	jclass rcls = (*env)->GetObjectClass(env, r);
	if (versionChecked) {
		(*env)->SetIntField(env, r, (*env)->GetFieldID(env, rcls, "state", "I"), 1);
		(*env)->SetIntField(env, r, (*env)->GetFieldID(env, rcls, "checkStatus", "I"), 0);
	}
	return r;
}

FN(jint, renterixRegiste)(JNIEnv *env, jclass cls, jstring user, jstring email, jstring password, jobject handler)
{
	return request(env, handler, &registeResult, REGISTE_ERROR_OTHER) ? 1 : 0;
}

FN(jint, getRenterixRegisteResult)(JNIEnv *env, jclass cls)
{
	return registeResult;
}

FN(jobject, getLicenseInfo)(JNIEnv *env, jclass cls)
{
	return NULL;
}
