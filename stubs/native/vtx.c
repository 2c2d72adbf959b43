/*
 * Stand-in for the stream library vtx behind org.selvevel.player.Vmfdownload and
 * VmfGetMediaPre. The downloader is a small working replacement: it fetches mConfig.vmfPath
 * over HTTP (libcurl) into mConfig.SaveFilePath, reports size, progress, speed and remaining
 * time, and tells its IDownloadCallback OnDownloadStarted/Paused/Resumed/Stoped/Finished/Failed.
 * Pause ends the transfer and keeps the file; resume (or a start with mConfig.bBreakPoint set)
 * goes on from the file's end with an HTTP range. Failure codes: -97 the URL or file is refused
 * (HTTP 4xx), -95 the network failed, -94 the server would not go on from the break point.
 * The media preference query (VmfGetMediaPre) is a plain stand-in that finds none.
 */
#include <jni.h>
#include <curl/curl.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <time.h>

enum { D_IDLE, D_RUNNING, D_PAUSED, D_STOPPED, D_FINISHED, D_FAILED };

typedef struct Download {
	jobject owner, callback;
	jmethodID started, stopped, paused, resumed, finished, failed;
	pthread_t thread;
	int hasThread, resuming;
	pthread_mutex_t lock;
	char *url, *path;
	char ext[16];
	FILE *out;
	long long offset, done, total, speedBase;
	double speed, speedStart;
	int state, stopReq, pauseReq, code;
} Download;

#define MAX_DOWNLOADS 256

static JavaVM *jvm;
static Download *downloads[MAX_DOWNLOADS];
static pthread_mutex_t tableLock = PTHREAD_MUTEX_INITIALIZER;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
	jvm = vm;
	curl_global_init(CURL_GLOBAL_DEFAULT);
	return JNI_VERSION_1_6;
}

static double seconds(void)
{
	struct timespec ts;
	clock_gettime(CLOCK_MONOTONIC, &ts);
	return ts.tv_sec + ts.tv_nsec / 1e9;
}

static Download *get(jint handle)
{
	Download *d = NULL;
	pthread_mutex_lock(&tableLock);
	if (handle > 0 && handle <= MAX_DOWNLOADS)
		d = downloads[handle - 1];
	pthread_mutex_unlock(&tableLock);
	return d;
}

static void notify(JNIEnv *env, Download *d, jmethodID m, ...)
{
	va_list args;
	va_start(args, m);
	(*env)->CallVoidMethodV(env, d->callback, m, args);
	va_end(args);
	if ((*env)->ExceptionCheck(env)) {
		(*env)->ExceptionDescribe(env);
		(*env)->ExceptionClear(env);
	}
}

static char *stringField(JNIEnv *env, jobject obj, jclass cls, const char *name)
{
	jstring s = (*env)->GetObjectField(env, obj, (*env)->GetFieldID(env, cls, name, "Ljava/lang/String;"));
	const char *c;
	char *r;
	if (s == NULL)
		return NULL;
	c = (*env)->GetStringUTFChars(env, s, NULL);
	r = strdup(c);
	(*env)->ReleaseStringUTFChars(env, s, c);
	return r;
}

/* the extension of the URL's last path segment, with its dot, e.g. ".mkv" */
static void extensionOf(const char *url, char *ext, size_t size)
{
	const char *end = url + strcspn(url, "?#"), *slash = url, *dot = NULL, *c;
	for (c = url; c < end; c++) {
		if (*c == '/')
			slash = c, dot = NULL;
		else if (*c == '.')
			dot = c;
	}
	ext[0] = '\0';
	if (dot != NULL && dot > slash && (size_t) (end - dot) < size) {
		memcpy(ext, dot, end - dot);
		ext[end - dot] = '\0';
	}
}

static size_t onData(char *data, size_t size, size_t n, void *arg)
{
	Download *d = arg;
	return fwrite(data, size, n, d->out) * size;
}

static int onProgress(void *arg, curl_off_t dltotal, curl_off_t dlnow, curl_off_t ultotal, curl_off_t ulnow)
{
	Download *d = arg;
	double elapsed;
	int abort;
	pthread_mutex_lock(&d->lock);
	d->done = d->offset + dlnow;
	if (dltotal > 0)
		d->total = d->offset + dltotal;
	elapsed = seconds() - d->speedStart;
	if (elapsed > 0.2)
		d->speed = (d->done - d->speedBase) / elapsed;
	abort = d->stopReq || d->pauseReq;
	pthread_mutex_unlock(&d->lock);
	return abort;
}

static void *transfer(void *arg)
{
	Download *d = arg;
	JNIEnv *env;
	CURL *curl;
	CURLcode res = CURLE_OK;
	long http = 0;
	struct stat st;
	int result, failure = 0;
	(*jvm)->AttachCurrentThread(jvm, (void **) &env, NULL);
	if (d->resuming)
		notify(env, d, d->resumed);
	else
		notify(env, d, d->started, (*env)->NewStringUTF(env, ""));
	d->offset = (d->resuming && stat(d->path, &st) == 0) ? st.st_size : 0;
	d->out = fopen(d->path, d->offset > 0 ? "ab" : "wb");
	if (d->out == NULL) {
		failure = -1;
	} else {
		pthread_mutex_lock(&d->lock);
		d->done = d->speedBase = d->offset;
		d->speedStart = seconds();
		pthread_mutex_unlock(&d->lock);
		curl = curl_easy_init();
		curl_easy_setopt(curl, CURLOPT_URL, d->url);
		curl_easy_setopt(curl, CURLOPT_FOLLOWLOCATION, 1L);
		curl_easy_setopt(curl, CURLOPT_FAILONERROR, 1L);
		curl_easy_setopt(curl, CURLOPT_NOSIGNAL, 1L);
		curl_easy_setopt(curl, CURLOPT_CONNECTTIMEOUT, 30L);
		curl_easy_setopt(curl, CURLOPT_LOW_SPEED_LIMIT, 1L);
		curl_easy_setopt(curl, CURLOPT_LOW_SPEED_TIME, 60L);
		curl_easy_setopt(curl, CURLOPT_RESUME_FROM_LARGE, (curl_off_t) d->offset);
		curl_easy_setopt(curl, CURLOPT_WRITEFUNCTION, onData);
		curl_easy_setopt(curl, CURLOPT_WRITEDATA, d);
		curl_easy_setopt(curl, CURLOPT_NOPROGRESS, 0L);
		curl_easy_setopt(curl, CURLOPT_XFERINFOFUNCTION, onProgress);
		curl_easy_setopt(curl, CURLOPT_XFERINFODATA, d);
		res = curl_easy_perform(curl);
		curl_easy_getinfo(curl, CURLINFO_RESPONSE_CODE, &http);
		curl_easy_cleanup(curl);
		fclose(d->out);
		if (res == CURLE_RANGE_ERROR || http == 416 || (res == CURLE_OK && d->offset > 0 && http == 200))
			failure = -94;
		else if (res == CURLE_HTTP_RETURNED_ERROR || res == CURLE_URL_MALFORMAT || res == CURLE_UNSUPPORTED_PROTOCOL)
			failure = -97;
		else if (res == CURLE_WRITE_ERROR)
			failure = -1;
		else if (res != CURLE_OK && res != CURLE_ABORTED_BY_CALLBACK)
			failure = -95;
	}
	pthread_mutex_lock(&d->lock);
	if (d->stopReq)
		result = D_STOPPED;
	else if (d->pauseReq && failure == 0)
		result = D_PAUSED;
	else if (failure != 0)
		result = D_FAILED;
	else
		result = D_FINISHED;
	d->state = result;
	d->code = failure;
	d->speed = 0;
	if (result == D_FINISHED)
		d->total = d->done;
	pthread_mutex_unlock(&d->lock);
	if (result == D_STOPPED)
		notify(env, d, d->stopped);
	else if (result == D_PAUSED)
		notify(env, d, d->paused);
	else if (result == D_FAILED)
		notify(env, d, d->failed, (jint) failure);
	else
		notify(env, d, d->finished);
	(*jvm)->DetachCurrentThread(jvm);
	return NULL;
}

static void join(Download *d)
{
	if (d->hasThread) {
		pthread_join(d->thread, NULL);
		d->hasThread = 0;
	}
}

/* starts a transfer thread; resuming goes on from the end of the saved file */
static void launch(Download *d, int resuming)
{
	join(d);
	d->resuming = resuming;
	d->stopReq = d->pauseReq = 0;
	d->state = D_RUNNING;
	d->hasThread = pthread_create(&d->thread, NULL, transfer, d) == 0;
}

#define FN(ret, name) JNIEXPORT ret JNICALL Java_org_selvevel_player_Vmfdownload_##name

/* the settings are read from mConfig when a download starts */
FN(void, ntConfigDownload)(JNIEnv *env, jobject obj, jobject context)
{
}

FN(jint, ntCreatDownload)(JNIEnv *env, jobject obj, jobject callback)
{
	Download *d;
	jclass cls;
	int i;
	if (callback == NULL)
		return -1;
	d = calloc(1, sizeof(Download));
	cls = (*env)->GetObjectClass(env, callback);
	d->owner = (*env)->NewGlobalRef(env, obj);
	d->callback = (*env)->NewGlobalRef(env, callback);
	d->started = (*env)->GetMethodID(env, cls, "OnDownloadStarted", "(Ljava/lang/String;)V");
	d->stopped = (*env)->GetMethodID(env, cls, "OnDownloadStoped", "()V");
	d->paused = (*env)->GetMethodID(env, cls, "OnDownloadPaused", "()V");
	d->resumed = (*env)->GetMethodID(env, cls, "OnDownloadResumed", "()V");
	d->finished = (*env)->GetMethodID(env, cls, "OnDownloadFinished", "()V");
	d->failed = (*env)->GetMethodID(env, cls, "OnDownloadFailed", "(I)V");
	pthread_mutex_init(&d->lock, NULL);
	pthread_mutex_lock(&tableLock);
	for (i = 0; i < MAX_DOWNLOADS && downloads[i] != NULL; i++)
		;
	if (i < MAX_DOWNLOADS)
		downloads[i] = d;
	pthread_mutex_unlock(&tableLock);
	if (i == MAX_DOWNLOADS) {
		(*env)->DeleteGlobalRef(env, d->owner);
		(*env)->DeleteGlobalRef(env, d->callback);
		free(d);
		return -1;
	}
	return i + 1;
}

FN(void, ntDownloadStart)(JNIEnv *env, jobject obj, jint handle)
{
	Download *d = get(handle);
	jobject config;
	jclass cls;
	if (d == NULL || d->state == D_RUNNING)
		return;
	config = (*env)->GetObjectField(env, obj, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), "mConfig",
			"Lorg/selvevel/player/Vmfdownload$NativeConfigs;"));
	cls = (*env)->GetObjectClass(env, config);
	join(d);
	free(d->url);
	free(d->path);
	d->url = stringField(env, config, cls, "vmfPath");
	d->path = stringField(env, config, cls, "SaveFilePath");
	if (d->url == NULL || d->path == NULL) {
		d->state = D_FAILED;
		notify(env, d, d->failed, (jint) -97);
		return;
	}
	extensionOf(d->url, d->ext, sizeof d->ext);
	launch(d, (*env)->GetBooleanField(env, config, (*env)->GetFieldID(env, cls, "bBreakPoint", "Z")));
}

FN(void, ntDownloadPause)(JNIEnv *env, jobject obj, jint handle)
{
	Download *d = get(handle);
	if (d == NULL)
		return;
	pthread_mutex_lock(&d->lock);
	if (d->state == D_RUNNING)
		d->pauseReq = 1;
	pthread_mutex_unlock(&d->lock);
}

FN(void, ntDownloadResume)(JNIEnv *env, jobject obj, jint handle)
{
	Download *d = get(handle);
	if (d != NULL && (d->state == D_PAUSED || d->state == D_FAILED) && d->url != NULL)
		launch(d, 1);
}

FN(void, ntDownloadStop)(JNIEnv *env, jobject obj, jint handle)
{
	Download *d = get(handle);
	int running;
	if (d == NULL)
		return;
	pthread_mutex_lock(&d->lock);
	running = d->state == D_RUNNING;
	if (running)
		d->stopReq = 1;
	else if (d->state == D_PAUSED || d->state == D_IDLE)
		d->state = D_STOPPED;
	else
		running = -1;
	pthread_mutex_unlock(&d->lock);
	if (running == 0)
		notify(env, d, d->stopped);
}

FN(void, ntReleaseDownload)(JNIEnv *env, jobject obj, jint handle)
{
	Download *d = get(handle);
	if (d == NULL)
		return;
	pthread_mutex_lock(&d->lock);
	d->stopReq = 1;
	pthread_mutex_unlock(&d->lock);
	if (d->hasThread && pthread_equal(d->thread, pthread_self()))
		return; /* released from its own callback: the slot stays until the thread is done */
	join(d);
	pthread_mutex_lock(&tableLock);
	downloads[handle - 1] = NULL;
	pthread_mutex_unlock(&tableLock);
	(*env)->DeleteGlobalRef(env, d->owner);
	(*env)->DeleteGlobalRef(env, d->callback);
	pthread_mutex_destroy(&d->lock);
	free(d->url);
	free(d->path);
	free(d);
}

#define GETTER(jtype, name, expr) \
	FN(jtype, name)(JNIEnv *env, jobject obj, jint handle) \
	{ \
		Download *d = get(handle); \
		jtype r = 0; \
		if (d != NULL) { \
			pthread_mutex_lock(&d->lock); \
			r = (expr); \
			pthread_mutex_unlock(&d->lock); \
		} \
		return r; \
	}

GETTER(jlong, ntDownloadGetProgress, d->done)
GETTER(jlong, ntDownloadGetFileSize, d->total)
GETTER(jdouble, ntDownloadGetSpeed, d->speed)
GETTER(jdouble, ntDownloadGetRemanenTime, d->speed > 0 && d->total > d->done ? (d->total - d->done) / d->speed : 0)
GETTER(jint, ntDownloadGetConvertpercent, d->total > 0 ? (jint) (d->done * 100 / d->total) : 0)

FN(jstring, ntDownloadGetExtension)(JNIEnv *env, jobject obj, jint handle)
{
	Download *d = get(handle);
	return (*env)->NewStringUTF(env, d != NULL ? d->ext : "");
}

/* VmfGetMediaPre: no stream service here to ask, so the reply carries no preferences */

JNIEXPORT void JNICALL Java_org_selvevel_player_VmfGetMediaPre_ntConfigGetMediaPre(JNIEnv *env, jobject obj)
{
}

JNIEXPORT jstring JNICALL Java_org_selvevel_player_VmfGetMediaPre_ntGetMediaPre(JNIEnv *env, jobject obj)
{
	return (*env)->NewStringUTF(env, "{\"result\":{\"flag\":false}}");
}
