/*
 * Stand-in for the native playback core behind org.selvevel.player.RenterixPlayer (library
 * vidonplayer). It decodes and draws nothing: opening a file or URL succeeds (a local path must
 * exist), preparing reports onPrepared (posted to the player's mEventHandler, on whose looper its
 * other events arrive, through PreparedEvent), and a clock gives a moving position over a nominal
 * duration of STANDIN_DURATION_MS. Start, pause, resume, seek, stop and completion are reported
 * through the player's Java callbacks; media info for a local file gives its size. Subtitle and
 * speed settings are kept so that their getters answer what was set. The subtitle tracks of a
 * local file are the subtitle files beside it that start with its name (a.srt, a.en.ass for a.mkv).
 * Every source has two audio streams (STANDIN_AUDIO, "eng" and "fre"); the first is current until
 * ntSetAudioStreamIndex picks another.
 */
#include <dirent.h>
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/stat.h>
#include <time.h>

#define STANDIN_DURATION_MS 60000

enum { S_IDLE, S_PREPARING, S_PREPARED, S_PLAYING, S_PAUSED, S_STOPPED, S_COMPLETED, S_ERROR };

typedef struct Player {
	jobject self, handler, prepared;
	jmethodID post, onPrepared, onStart, onPause, onResumed, onStopped, onComplete, onFailed, onSeek, onSeekState;
	pthread_t thread;
	pthread_mutex_t lock;
	pthread_cond_t cond;
	char *source;
	int state, preparePending, quit, freeOnExit;
	long long base, since;
	float speed, subDelay, subPos;
	int subVisible, subSize, subColor, subStyle, audioIndex, subIndex, viewMode;
	struct Player *next;
} Player;

static JavaVM *jvm;
static Player *players;
static pthread_mutex_t listLock = PTHREAD_MUTEX_INITIALIZER;

static long long nowMs(void)
{
	struct timespec ts;
	clock_gettime(CLOCK_MONOTONIC, &ts);
	return (long long) ts.tv_sec * 1000 + ts.tv_nsec / 1000000;
}

static Player *find(JNIEnv *env, jobject obj)
{
	Player *p;
	pthread_mutex_lock(&listLock);
	for (p = players; p != NULL && !(*env)->IsSameObject(env, p->self, obj); p = p->next)
		;
	pthread_mutex_unlock(&listLock);
	return p;
}

/* Position in ms; the caller holds p->lock. */
static int position(Player *p)
{
	long long pos = p->base;
	if (p->state == S_PLAYING)
		pos += (long long) ((nowMs() - p->since) * p->speed);
	return pos > STANDIN_DURATION_MS ? STANDIN_DURATION_MS : (int) pos;
}

static int sourceOk(const char *src)
{
	struct stat st;
	if (src == NULL || *src == '\0')
		return 0;
	if (strncmp(src, "file://", 7) == 0)
		src += 7;
	if (*src != '/')
		return 1;
	return stat(src, &st) == 0 && S_ISREG(st.st_mode);
}

static void call(JNIEnv *env, Player *p, jmethodID m, ...)
{
	va_list args;
	va_start(args, m);
	(*env)->CallVoidMethodV(env, p->self, m, args);
	va_end(args);
	if ((*env)->ExceptionCheck(env)) {
		(*env)->ExceptionDescribe(env);
		(*env)->ExceptionClear(env);
	}
}

static void freePlayer(JNIEnv *env, Player *p)
{
	(*env)->DeleteGlobalRef(env, p->self);
	(*env)->DeleteGlobalRef(env, p->handler);
	(*env)->DeleteGlobalRef(env, p->prepared);
	free(p->source);
	pthread_mutex_destroy(&p->lock);
	pthread_cond_destroy(&p->cond);
	free(p);
}

/* Reports the end of an asynchronous prepare and the end of the media. */
static void *worker(void *arg)
{
	Player *p = arg;
	JNIEnv *env;
	struct timespec ts;
	int ok, freeIt;
	(*jvm)->AttachCurrentThread(jvm, (void **) &env, NULL);
	pthread_mutex_lock(&p->lock);
	while (!p->quit) {
		if (p->preparePending) {
			p->preparePending = 0;
			ok = sourceOk(p->source);
			p->state = ok ? S_PREPARED : S_ERROR;
			pthread_mutex_unlock(&p->lock);
			if (ok && p->handler != NULL)
				(*env)->CallBooleanMethod(env, p->handler, p->post, p->prepared);
			else if (ok)
				call(env, p, p->onPrepared, (jobject) NULL);
			else
				call(env, p, p->onFailed);
			pthread_mutex_lock(&p->lock);
			continue;
		}
		if (p->state == S_PLAYING && position(p) >= STANDIN_DURATION_MS) {
			p->state = S_COMPLETED;
			p->base = STANDIN_DURATION_MS;
			pthread_mutex_unlock(&p->lock);
			call(env, p, p->onComplete);
			pthread_mutex_lock(&p->lock);
			continue;
		}
		clock_gettime(CLOCK_REALTIME, &ts);
		ts.tv_nsec += 50000000;
		if (ts.tv_nsec >= 1000000000) {
			ts.tv_sec++;
			ts.tv_nsec -= 1000000000;
		}
		pthread_cond_timedwait(&p->cond, &p->lock, &ts);
	}
	freeIt = p->freeOnExit;
	pthread_mutex_unlock(&p->lock);
	if (freeIt)
		freePlayer(env, p);
	(*jvm)->DetachCurrentThread(jvm);
	return NULL;
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
	jvm = vm;
	return JNI_VERSION_1_6;
}

#define FN(ret, name) JNIEXPORT ret JNICALL Java_org_selvevel_player_RenterixPlayer_##name
#define LOCKED(p) for (int once_ = (pthread_mutex_lock(&(p)->lock), 1); once_; once_ = 0, pthread_mutex_unlock(&(p)->lock))

FN(void, ntSetup)(JNIEnv *env, jobject obj)
{
	Player *p = calloc(1, sizeof(Player));
	jclass cls = (*env)->GetObjectClass(env, obj);
	p->self = (*env)->NewGlobalRef(env, obj);
	p->onPrepared = (*env)->GetMethodID(env, cls, "onPrepared", "(Landroid/media/MediaPlayer;)V");
	p->onStart = (*env)->GetMethodID(env, cls, "OnMeidaPlayBackStart", "()V");
	p->onPause = (*env)->GetMethodID(env, cls, "OnMeidaPlayBackPause", "()V");
	p->onResumed = (*env)->GetMethodID(env, cls, "OnMeidaPlayBackResumed", "()V");
	p->onStopped = (*env)->GetMethodID(env, cls, "OnMeidaPlayBackStopped", "()V");
	p->onComplete = (*env)->GetMethodID(env, cls, "OnMeidaPlayBackComplete", "()V");
	p->onFailed = (*env)->GetMethodID(env, cls, "OnMeidaPlayBackFailed", "()V");
	p->onSeek = (*env)->GetMethodID(env, cls, "OnMeidaPlayBackSeek", "(II)V");
	p->onSeekState = (*env)->GetMethodID(env, cls, "OnPlayBackSeekState", "(I)V");
	p->handler = (*env)->GetObjectField(env, obj, (*env)->GetFieldID(env, cls, "mEventHandler",
			"Lorg/selvevel/player/RenterixPlayer$EventHandler;"));
	if (p->handler != NULL) {
		jclass ev = (*env)->FindClass(env, "org/selvevel/player/PreparedEvent");
		p->handler = (*env)->NewGlobalRef(env, p->handler);
		p->prepared = (*env)->NewGlobalRef(env, (*env)->NewObject(env, ev,
				(*env)->GetMethodID(env, ev, "<init>", "(Lorg/selvevel/player/RenterixPlayer;)V"), obj));
		p->post = (*env)->GetMethodID(env, (*env)->FindClass(env, "android/os/Handler"), "post",
				"(Ljava/lang/Runnable;)Z");
	}
	p->speed = 1.0f;
	p->subVisible = 1;
	p->subIndex = -1;
	pthread_mutex_init(&p->lock, NULL);
	pthread_cond_init(&p->cond, NULL);
	pthread_mutex_lock(&listLock);
	p->next = players;
	players = p;
	pthread_mutex_unlock(&listLock);
	pthread_create(&p->thread, NULL, worker, p);
}

FN(void, ntRelease)(JNIEnv *env, jobject obj)
{
	Player *p = find(env, obj), **pp;
	if (p == NULL)
		return;
	pthread_mutex_lock(&listLock);
	for (pp = &players; *pp != p; pp = &(*pp)->next)
		;
	*pp = p->next;
	pthread_mutex_unlock(&listLock);
	pthread_mutex_lock(&p->lock);
	p->quit = 1;
	/* released from one of its own callbacks: the worker frees it on its way out */
	p->freeOnExit = pthread_equal(pthread_self(), p->thread);
	pthread_cond_signal(&p->cond);
	pthread_mutex_unlock(&p->lock);
	if (!p->freeOnExit) {
		pthread_join(p->thread, NULL);
		freePlayer(env, p);
	} else {
		pthread_detach(p->thread);
	}
}

FN(void, ntSetDataSource)(JNIEnv *env, jobject obj, jstring path)
{
	Player *p = find(env, obj);
	const char *s;
	if (p == NULL || path == NULL)
		return;
	s = (*env)->GetStringUTFChars(env, path, NULL);
	LOCKED(p) {
		free(p->source);
		p->source = strdup(s);
		p->state = S_IDLE;
		p->base = 0;
	}
	(*env)->ReleaseStringUTFChars(env, path, s);
}

FN(void, ntPrepareAsync)(JNIEnv *env, jobject obj)
{
	Player *p = find(env, obj);
	if (p == NULL)
		return;
	LOCKED(p) {
		p->state = S_PREPARING;
		p->preparePending = 1;
		pthread_cond_signal(&p->cond);
	}
}

FN(void, ntPrepare)(JNIEnv *env, jobject obj)
{
	Player *p = find(env, obj);
	int ok = 0;
	if (p == NULL)
		return;
	LOCKED(p) {
		ok = sourceOk(p->source);
		p->state = ok ? S_PREPARED : S_ERROR;
	}
	if (!ok)
		call(env, p, p->onFailed);
}

FN(jboolean, ntStart)(JNIEnv *env, jobject obj)
{
	Player *p = find(env, obj);
	int ok = 0;
	if (p == NULL)
		return JNI_FALSE;
	LOCKED(p) {
		if (p->state == S_PREPARED || p->state == S_PAUSED || p->state == S_COMPLETED) {
			if (p->state == S_COMPLETED)
				p->base = 0;
			else if (p->state == S_PAUSED)
				p->base = position(p);
			p->since = nowMs();
			p->state = S_PLAYING;
			ok = 1;
		}
	}
	if (ok)
		call(env, p, p->onStart);
	return ok ? JNI_TRUE : JNI_FALSE;
}

FN(void, ntPause)(JNIEnv *env, jobject obj)
{
	Player *p = find(env, obj);
	int ok = 0;
	if (p == NULL)
		return;
	LOCKED(p) {
		if (p->state == S_PLAYING) {
			p->base = position(p);
			p->state = S_PAUSED;
			ok = 1;
		}
	}
	if (ok)
		call(env, p, p->onPause);
}

FN(void, ntResume)(JNIEnv *env, jobject obj)
{
	Player *p = find(env, obj);
	int ok = 0;
	if (p == NULL)
		return;
	LOCKED(p) {
		if (p->state == S_PAUSED) {
			p->since = nowMs();
			p->state = S_PLAYING;
			ok = 1;
		}
	}
	if (ok)
		call(env, p, p->onResumed);
}

FN(void, ntStop)(JNIEnv *env, jobject obj)
{
	Player *p = find(env, obj);
	int ok = 0;
	if (p == NULL)
		return;
	LOCKED(p) {
		if (p->state == S_PREPARED || p->state == S_PLAYING || p->state == S_PAUSED || p->state == S_COMPLETED) {
			p->base = 0;
			p->state = S_STOPPED;
			ok = 1;
		}
	}
	if (ok)
		call(env, p, p->onStopped);
}

FN(void, ntReset)(JNIEnv *env, jobject obj)
{
	Player *p = find(env, obj);
	if (p == NULL)
		return;
	LOCKED(p) {
		free(p->source);
		p->source = NULL;
		p->state = S_IDLE;
		p->preparePending = 0;
		p->base = 0;
	}
}

FN(void, ntSeekTo)(JNIEnv *env, jobject obj, jint time, jboolean accurate)
{
	Player *p = find(env, obj);
	int ok = 0, from = 0;
	if (p == NULL)
		return;
	if (time < 0)
		time = 0;
	if (time > STANDIN_DURATION_MS)
		time = STANDIN_DURATION_MS;
	LOCKED(p) {
		if (p->state == S_PREPARED || p->state == S_PLAYING || p->state == S_PAUSED || p->state == S_COMPLETED) {
			from = position(p);
			p->base = time;
			p->since = nowMs();
			if (p->state == S_COMPLETED)
				p->state = S_PAUSED;
			pthread_cond_signal(&p->cond);
			ok = 1;
		}
	}
	if (!ok) {
		call(env, p, p->onSeekState, 1); /* VD_SEEK_STATE_CANNOT_SEEK */
		return;
	}
	call(env, p, p->onSeekState, 2); /* VD_SEEK_STATE_START */
	call(env, p, p->onSeek, time, time - from);
	call(env, p, p->onSeekState, 3); /* VD_SEEK_STATE_SUCCESSED */
}

FN(jint, ntGetCurrentPosition)(JNIEnv *env, jobject obj)
{
	Player *p = find(env, obj);
	int pos = 0;
	if (p != NULL)
		LOCKED(p) pos = position(p);
	return pos;
}

FN(jint, ntGetDuration)(JNIEnv *env, jobject obj)
{
	Player *p = find(env, obj);
	int d = 0;
	if (p != NULL)
		LOCKED(p) d = (p->state == S_IDLE || p->state == S_PREPARING || p->state == S_ERROR) ? 0 : STANDIN_DURATION_MS;
	return d;
}

/* a prepared player waits paused for its start, as the view's start() expects */
FN(jboolean, ntIsPaused)(JNIEnv *env, jobject obj)
{
	Player *p = find(env, obj);
	int r = 0;
	if (p != NULL)
		LOCKED(p) r = p->state == S_PAUSED || p->state == S_PREPARED;
	return r ? JNI_TRUE : JNI_FALSE;
}

FN(jboolean, ntIsPlaying)(JNIEnv *env, jobject obj)
{
	Player *p = find(env, obj);
	int r = 0;
	if (p != NULL)
		LOCKED(p) r = p->state == S_PLAYING;
	return r ? JNI_TRUE : JNI_FALSE;
}

/* settings kept so that their getters answer what was set */
#define KEPT(jtype, getter, setter, field, dflt) \
	FN(jtype, getter)(JNIEnv *env, jobject obj) { Player *p = find(env, obj); return p ? (jtype) p->field : dflt; } \
	FN(void, setter)(JNIEnv *env, jobject obj, jtype v) { Player *p = find(env, obj); if (p) p->field = v; }

KEPT(jfloat, ntGetSubtitleDelay, ntSetSubtitleDelay, subDelay, 0)
KEPT(jboolean, ntGetSubtitleVisible, ntSetSubtitleVisible, subVisible, JNI_FALSE)
KEPT(jint, ntGetSubtitleSize, ntSetSubtitleSize, subSize, 0)
KEPT(jint, ntGetSubtitleColor, ntSetSubtitleColor, subColor, 0)
KEPT(jint, ntGetSubtitleStyle, ntSetSubtitleStyle, subStyle, 0)
KEPT(jfloat, ntGetPlaySpeed, ntSetPlaySpeed, speed, 1)
KEPT(jint, ntGetAudioStreamIndex, ntSetAudioStreamIndex, audioIndex, 0)
KEPT(jint, ntGetSubtitleStreamIndex, ntSetSubtitleIndex, subIndex, -1)

FN(void, ntSetSubtitlePos)(JNIEnv *env, jobject obj, jint align, jfloat ypos)
{
	Player *p = find(env, obj);
	if (p)
		p->subPos = ypos;
}

FN(jfloat, ntGetSubtitlePos)(JNIEnv *env, jobject obj)
{
	Player *p = find(env, obj);
	return p ? p->subPos : 0;
}

FN(void, ntSetViewMode)(JNIEnv *env, jobject obj, jint mode)
{
	Player *p = find(env, obj);
	if (p)
		p->viewMode = mode;
}

/* what a source without video, subtitle or chapter streams answers */
#define ZERO(jtype, name) FN(jtype, name)(JNIEnv *env, jobject obj) { return 0; }
#define ZERO1(jtype, name, at) FN(jtype, name)(JNIEnv *env, jobject obj, at a) { return 0; }
#define NOP(name) FN(void, name)(JNIEnv *env, jobject obj) { }
#define NOP1(name, at) FN(void, name)(JNIEnv *env, jobject obj, at a) { }

ZERO(jint, ntGetVideoHeight)
ZERO(jint, ntGetVideoWidth)
ZERO(jint, ntGetChapterCount)
ZERO(jint, ntGetChapterIndex)
ZERO1(jint, ntSeekChapter, jint)
ZERO(jboolean, ntIsInMenu)
ZERO(jint, ntGetBitrate)
ZERO(jint, ntGetStarttime)
ZERO1(jint, ntAddSubtitle, jstring)
ZERO(jboolean, ntIsCaching)
ZERO(jint, ntGetCacheLevel)
ZERO(jint, ntGetOutQuality)
ZERO(jint, ntGetTitleNum)

/* the two audio streams that every source has */
static const char *const STANDIN_AUDIO[] = { "eng", "fre" };

FN(jint, ntGetAudioStreamCount)(JNIEnv *env, jobject obj)
{
	return find(env, obj) != NULL ? 2 : 0;
}

FN(jstring, ntGetAudioStreamInfoByIndex)(JNIEnv *env, jobject obj, jint index)
{
	return index >= 0 && index < 2 ? (*env)->NewStringUTF(env, STANDIN_AUDIO[index]) : NULL;
}

static int byName(const void *a, const void *b)
{
	return strcmp(*(char *const *) a, *(char *const *) b);
}

/* The names of the subtitle files beside a local source, sorted; returns their count (at most 64). */
static int subtitleFiles(Player *p, char **names)
{
	static const char *exts[] = { ".srt", ".ass", ".ssa", ".sub", ".smi", ".vtt", NULL };
	char dir[4096], base[1024];
	const char *src, *slash, *dot;
	struct dirent *e;
	DIR *d;
	int n = 0, i;
	size_t len;
	src = p->source == NULL ? "" : strncmp(p->source, "file://", 7) == 0 ? p->source + 7 : p->source;
	slash = strrchr(src, '/');
	if (*src != '/' || slash == NULL || (size_t) (slash - src) >= sizeof(dir) || strlen(slash) >= sizeof(base))
		return 0;
	memcpy(dir, src, slash - src + 1);
	dir[slash - src + 1] = '\0';
	strcpy(base, slash + 1);
	dot = strrchr(base, '.');
	len = dot == NULL ? strlen(base) : (size_t) (dot - base);
	base[len] = '.';
	if ((d = opendir(dir)) == NULL)
		return 0;
	while ((e = readdir(d)) != NULL && n < 64) {
		dot = strrchr(e->d_name, '.');
		if (dot == NULL || strncmp(e->d_name, base, len + 1) != 0)
			continue;
		for (i = 0; exts[i] != NULL && strcasecmp(dot, exts[i]) != 0; i++)
			;
		if (exts[i] != NULL)
			names[n++] = strdup(e->d_name);
	}
	closedir(d);
	qsort(names, n, sizeof(char *), byName);
	return n;
}

FN(jint, ntGetSubtitleCount)(JNIEnv *env, jobject obj, jboolean selected)
{
	Player *p = find(env, obj);
	char *names[64];
	int n = 0;
	if (p != NULL) {
		LOCKED(p) n = subtitleFiles(p, names);
	}
	for (int i = 0; i < n; i++)
		free(names[i]);
	return n;
}

FN(jstring, ntGetSubtitleStreamInfoByIndex)(JNIEnv *env, jobject obj, jint index)
{
	Player *p = find(env, obj);
	char *names[64];
	jstring name = NULL;
	int n = 0;
	if (p != NULL) {
		LOCKED(p) n = subtitleFiles(p, names);
	}
	for (int i = 0; i < n; i++) {
		if (i == index)
			name = (*env)->NewStringUTF(env, names[i]);
		free(names[i]);
	}
	return name;
}

FN(jstring, ntGetResolution)(JNIEnv *env, jobject obj)
{
	return (*env)->NewStringUTF(env, "");
}

FN(jstring, ntGetOutType)(JNIEnv *env, jobject obj)
{
	return (*env)->NewStringUTF(env, "");
}

NOP1(ntConfig, jobject)
NOP1(ntSetDisplayMode, jint)
NOP1(ntSetVideoSurface, jobject)
NOP(ntUnSetVideoSurface)
NOP(ntInitPlayTool)
NOP(ntUnInitPlayTool)
NOP(ntNotifyViewModeChanged)
NOP1(ntSetDecodingMethod, jint)
NOP1(ntSetAudioPassthoughInfo, jint)
NOP1(ntSetWhetherOverAssOrigSettings, jboolean)
NOP1(ntSupportAC3, jboolean)
NOP1(ntSupportDTS, jboolean)
NOP1(ntSetOutsubtitleForBOX, jboolean)
NOP(ntCloseFile)
NOP1(ntEnableCustomText, jboolean)
NOP1(ntRemoveCustomText, jstring)
NOP1(ntAddExternalPic, jobject)
NOP1(ntRemoveExternalPic, jstring)
NOP1(ntEnableExternalPic, jboolean)

FN(void, ntSetDefaultSubtitleProperty)(JNIEnv *env, jobject obj, jint font, jint color, jfloat size, jint shadow,
		jfloat offset)
{
}

FN(void, ntOnAction)(JNIEnv *env, jobject obj, jint cmd, jfloat x, jfloat y)
{
}

FN(void, ntOpenfile)(JNIEnv *env, jobject obj, jstring name, jint type)
{
}

FN(jboolean, ntAddCustomText)(JNIEnv *env, jobject obj, jobject text, jobject content)
{
	return JNI_FALSE;
}

/* static helpers */

FN(void, ntInitPlayerCore)(JNIEnv *env, jclass cls, jobject ctx)
{
}

FN(void, ntInitPlayerCoreEx)(JNIEnv *env, jclass cls, jobject ctx, jstring http, jstring cookie, jstring audioDev,
		jstring subDir, jstring per)
{
}

FN(void, ntSetLogFolder)(JNIEnv *env, jclass cls, jstring path)
{
}

FN(void, ntSetBDCacheFolder)(JNIEnv *env, jclass cls, jstring path)
{
}

FN(jint, ntGetFileDuration)(JNIEnv *env, jclass cls, jstring path)
{
	const char *s;
	int ok;
	if (path == NULL)
		return 0;
	s = (*env)->GetStringUTFChars(env, path, NULL);
	ok = sourceOk(s);
	(*env)->ReleaseStringUTFChars(env, path, s);
	return ok ? STANDIN_DURATION_MS : 0;
}

FN(void, ntExtractMeidaInfo)(JNIEnv *env, jclass cls, jstring path, jobject info)
{
	jclass icls;
	const char *s;
	struct stat st;
	int found;
	if (path == NULL || info == NULL)
		return;
	s = (*env)->GetStringUTFChars(env, path, NULL);
	found = stat(strncmp(s, "file://", 7) == 0 ? s + 7 : s, &st) == 0 && S_ISREG(st.st_mode);
	(*env)->ReleaseStringUTFChars(env, path, s);
	if (!found)
		return;
	icls = (*env)->GetObjectClass(env, info);
	(*env)->SetLongField(env, info, (*env)->GetFieldID(env, icls, "filesize", "J"), (jlong) st.st_size);
	(*env)->SetLongField(env, info, (*env)->GetFieldID(env, icls, "duration", "J"), STANDIN_DURATION_MS);
}

FN(jboolean, ntExtractThumbForFile)(JNIEnv *env, jclass cls, jstring video, jstring thumb, jint duration, jint w,
		jint h)
{
	return JNI_FALSE;
}

FN(jboolean, ntExtractThumbForPlay)(JNIEnv *env, jclass cls, jstring path, jint duration)
{
	return JNI_FALSE;
}

FN(jboolean, ntIsDisplay3DSupported)(JNIEnv *env, jclass cls)
{
	return JNI_FALSE;
}

/* no smart card reader: no card number and no entitlements */
FN(jstring, ntGetCardSNDBstar)(JNIEnv *env, jclass cls)
{
	return NULL;
}

FN(jobject, ntGetEntitleInfoDBstar)(JNIEnv *env, jclass cls)
{
	jclass list = (*env)->FindClass(env, "java/util/ArrayList");
	return (*env)->NewObject(env, list, (*env)->GetMethodID(env, list, "<init>", "()V"));
}
