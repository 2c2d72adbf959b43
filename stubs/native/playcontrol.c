/*
 * Stand-in for the play-to library playcontrol-jni behind
 * org.selvevel.playcontrol.JNIRenterixPlayControl: it plays the part of the TV box at the other
 * end of the channel. connect always succeeds (OnConnect with a new handle); the box takes the
 * player commands sent with sendMsg (VideoPlayer.StartPlay, StopPlay, ControlPlay...), keeps a
 * play state (stop, playing, pause) and answers each request through OnMessage with a JSON-RPC
 * reply of the same method and id; player.GetPlayerStatusInfo and VideoPlayer.PlayerStatus
 * answer that state. The box plays a one-minute clock of three chapters: VideoPlayer.SeekStatus
 * answers its position (ms; ControlPlay "seek" sets it, ControlPlay "chapter" n moves to the start of
 * chapter n, which VideoPlayer.GetChapter answers), ControlPlay "volume" steps the box's volume of
 * 0..100 by 10 (one for the box at an address, whichever session sets it), ControlPlay "displayMode"
 * sets the display mode; ControlPlay "subtitleColor", "subtitleSize", "subtitleBottom" and
 * "syncSubtitle" set the subtitle style that VideoPlayer.GetCurrentSubSetting answers; and the
 * subtitle last set with VideoPlayer.SetSubTitle (hidden with SetSubTitleHide) is the current one
 * that VideoPlayer.GetSubtitles answers. The clock carries two audio and two subtitle streams
 * (CLOCK_AUDIO, CLOCK_SUBTITLES), which GetAudioChannels and GetSubtitles list; the audio track
 * last set with SetAudioChannel is the current one, and the quality and bitrate last set with
 * SetVideoQuality go with each status. stopRemoteClient ends the session with OnStopClient. Each session calls its
 * handler back on a thread of its own, in order. The box at an address (ip:port of connect) keeps what it plays
 * across sessions: from a StartPlay to a stop, each status of a session to that box carries it as "playInfo"
 * (title, file, thumbnail, host, port of the StartPlay), with the session's chapter and display mode.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define DURATION_MS 60000
#define CHAPTER_MS 20000
#define CLOCK_AUDIO "{\"language\":\"eng\",\"stream_id\":1,\"index\":0},{\"language\":\"fre\",\"stream_id\":2,\"index\":1}"
#define CLOCK_SUBTITLES "{\"language\":\"eng\",\"stream_id\":3,\"index\":0,\"value\":\"English\"}," \
		"{\"language\":\"fre\",\"stream_id\":4,\"index\":1,\"value\":\"French\"}"

typedef struct Reply {
	char *json;
	struct Reply *next;
} Reply;

typedef struct Session {
	int handle, quit;
	jobject handler;
	jmethodID onConnect, onMessage, onStopClient;
	pthread_mutex_t lock;
	pthread_cond_t cond;
	Reply *head, *tail;
	char state[16];
	long long position, since; /* position (ms) at the time since, when playing */
	int subHidden, subStream, subIndex, subSize, subBottom;
	char displayMode[16], subColor[16];
	double syncSub;
	char subLanguage[32], subValue[64];
	int audioStream, audioIndex;
	char audioLanguage[32], quality[32], bitrate[32];
	struct Session *next;
	char box[80]; /* ip:port */
} Session;

/* what the box at an address plays: a ready "playInfo" member, "" while it plays nothing */
typedef struct Box {
	char address[80], playInfo[768];
	int volume;
	struct Box *next;
} Box;

static JavaVM *jvm;
static Session *sessions;
static int lastHandle;
static Box *boxes;
static pthread_mutex_t boxLock = PTHREAD_MUTEX_INITIALIZER;

/* the box at the address, made on first use; under boxLock */
static Box *box(const char *address)
{
	Box *b;
	for (b = boxes; b != NULL && strcmp(b->address, address) != 0; b = b->next)
		;
	if (b == NULL) {
		b = calloc(1, sizeof(Box));
		snprintf(b->address, sizeof b->address, "%s", address);
		b->volume = 50;
		b->next = boxes;
		boxes = b;
	}
	return b;
}
static pthread_mutex_t tableLock = PTHREAD_MUTEX_INITIALIZER;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
	jvm = vm;
	return JNI_VERSION_1_6;
}

static void check(JNIEnv *env)
{
	if ((*env)->ExceptionCheck(env)) {
		(*env)->ExceptionDescribe(env);
		(*env)->ExceptionClear(env);
	}
}

static void *worker(void *arg)
{
	Session *s = arg;
	JNIEnv *env;
	Reply *r;
	Session **sp;
	(*jvm)->AttachCurrentThread(jvm, (void **) &env, NULL);
	(*env)->CallVoidMethod(env, s->handler, s->onConnect, s->handle);
	check(env);
	pthread_mutex_lock(&s->lock);
	for (;;) {
		while (s->head == NULL && !s->quit)
			pthread_cond_wait(&s->cond, &s->lock);
		if (s->head == NULL)
			break;
		r = s->head;
		s->head = r->next;
		if (s->head == NULL)
			s->tail = NULL;
		pthread_mutex_unlock(&s->lock);
		jstring json = (*env)->NewStringUTF(env, r->json);
		(*env)->CallBooleanMethod(env, s->handler, s->onMessage, s->handle, json, (jint) strlen(r->json));
		check(env);
		(*env)->DeleteLocalRef(env, json);
		free(r->json);
		free(r);
		pthread_mutex_lock(&s->lock);
	}
	pthread_mutex_unlock(&s->lock);
	pthread_mutex_lock(&tableLock);
	for (sp = &sessions; *sp != NULL && *sp != s; sp = &(*sp)->next)
		;
	if (*sp == s)
		*sp = s->next;
	pthread_mutex_unlock(&tableLock);
	/* out of the table now: wait for a sendMsg that still holds the lock */
	pthread_mutex_lock(&s->lock);
	pthread_mutex_unlock(&s->lock);
	(*env)->CallVoidMethod(env, s->handler, s->onStopClient, s->handle);
	check(env);
	(*env)->DeleteGlobalRef(env, s->handler);
	pthread_mutex_destroy(&s->lock);
	pthread_cond_destroy(&s->cond);
	free(s);
	(*jvm)->DetachCurrentThread(jvm);
	return NULL;
}

static Session *find(int handle)
{
	Session *s;
	pthread_mutex_lock(&tableLock);
	for (s = sessions; s != NULL && s->handle != handle; s = s->next)
		;
	if (s != NULL)
		pthread_mutex_lock(&s->lock);
	pthread_mutex_unlock(&tableLock);
	return s; /* locked */
}

/* copies the string value of "key" in json into out, "" when absent */
static void value(const char *json, const char *key, char *out, size_t size)
{
	char pattern[64];
	const char *p, *end;
	out[0] = '\0';
	snprintf(pattern, sizeof pattern, "\"%s\"", key);
	if ((p = strstr(json, pattern)) == NULL)
		return;
	p += strlen(pattern);
	while (*p == ' ' || *p == ':')
		p++;
	if (*p++ != '"' || (end = strchr(p, '"')) == NULL || (size_t) (end - p) >= size)
		return;
	memcpy(out, p, end - p);
	out[end - p] = '\0';
}

/* the integer value of "key" in json, or def when absent */
static long long number(const char *json, const char *key, long long def)
{
	char pattern[64];
	const char *p;
	snprintf(pattern, sizeof pattern, "\"%s\"", key);
	if ((p = strstr(json, pattern)) == NULL)
		return def;
	p += strlen(pattern);
	while (*p == ' ' || *p == ':' || *p == '"')
		p++;
	return (*p == '-' || (*p >= '0' && *p <= '9')) ? atoll(p) : def;
}

/* whether the value of "key" in json is true or a nonzero number */
static int truth(const char *json, const char *key)
{
	char pattern[64];
	const char *p;
	snprintf(pattern, sizeof pattern, "\"%s\"", key);
	if ((p = strstr(json, pattern)) == NULL)
		return 0;
	p += strlen(pattern);
	while (*p == ' ' || *p == ':')
		p++;
	return *p == 't' || (*p >= '1' && *p <= '9');
}

static long long now(void)
{
	struct timespec ts;
	clock_gettime(CLOCK_MONOTONIC, &ts);
	return ts.tv_sec * 1000LL + ts.tv_nsec / 1000000;
}

/* the clock's position now */
static long long position(Session *s)
{
	long long p = s->position;
	if (strcmp(s->state, "playing") == 0)
		p += now() - s->since;
	return p > DURATION_MS ? DURATION_MS : p;
}

/* the chapter (from 1) that the clock's position is in */
static int chapter(Session *s)
{
	long long p = position(s);
	return p >= DURATION_MS ? DURATION_MS / CHAPTER_MS : (int) (p / CHAPTER_MS) + 1;
}

/* changes the play state, keeping the clock's position */
static void setState(Session *s, const char *state)
{
	s->position = position(s);
	s->since = now();
	strcpy(s->state, state);
}

JNIEXPORT jboolean JNICALL Java_org_selvevel_playcontrol_JNIRenterixPlayControl_init(JNIEnv *env, jclass cls,
		jstring logDir, jstring name, jint level)
{
	return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_org_selvevel_playcontrol_JNIRenterixPlayControl_deInit(JNIEnv *env, jclass cls)
{
}

JNIEXPORT void JNICALL Java_org_selvevel_playcontrol_JNIRenterixPlayControl_connect(JNIEnv *env, jclass cls,
		jobject handler, jstring ip, jint port)
{
	Session *s;
	jclass hcls;
	pthread_t t;
	if (handler == NULL)
		return;
	s = calloc(1, sizeof(Session));
	hcls = (*env)->GetObjectClass(env, handler);
	s->handler = (*env)->NewGlobalRef(env, handler);
	s->onConnect = (*env)->GetMethodID(env, hcls, "OnConnect", "(I)V");
	s->onMessage = (*env)->GetMethodID(env, hcls, "OnMessage", "(ILjava/lang/String;I)Z");
	s->onStopClient = (*env)->GetMethodID(env, hcls, "OnStopClient", "(I)V");
	strcpy(s->state, "stop");
	s->subHidden = 1;
	strcpy(s->displayMode, "auto");
	strcpy(s->subColor, "#ffffff");
	s->subSize = 20;
	s->subBottom = 6;
	strcpy(s->audioLanguage, "eng");
	s->audioStream = 1;
	strcpy(s->quality, "auto");
	strcpy(s->bitrate, "4000");
	pthread_mutex_init(&s->lock, NULL);
	pthread_cond_init(&s->cond, NULL);
	pthread_mutex_lock(&tableLock);
	s->handle = ++lastHandle;
	{
		const char *host = ip == NULL ? NULL : (*env)->GetStringUTFChars(env, ip, NULL);
		snprintf(s->box, sizeof s->box, "%s:%d", host == NULL ? "" : host, (int) port);
		if (host != NULL)
			(*env)->ReleaseStringUTFChars(env, ip, host);
	}
	s->next = sessions;
	sessions = s;
	pthread_mutex_unlock(&tableLock);
	pthread_create(&t, NULL, worker, s);
	pthread_detach(t);
}

JNIEXPORT jboolean JNICALL Java_org_selvevel_playcontrol_JNIRenterixPlayControl_sendMsg(JNIEnv *env, jclass cls,
		jint handle, jstring json)
{
	Session *s;
	Reply *r;
	const char *in;
	char method[64], id[64], command[32], arg[32], sub[192], audio[128], *out;
	char title[128], file[256], thumbnail[256], host[64], playInfo[768];
	long long number_value;
	int volume;
	Box *b;
	if (json == NULL || (s = find(handle)) == NULL)
		return JNI_FALSE;
	in = (*env)->GetStringUTFChars(env, json, NULL);
	value(in, "method", method, sizeof method);
	value(in, "id", id, sizeof id);
	value(in, "command", command, sizeof command);
	value(in, "value", arg, sizeof arg);
	number_value = atoll(arg);
	if (strcmp(method, "VideoPlayer.SetSubTitle") == 0) {
		value(in, "language", s->subLanguage, sizeof s->subLanguage);
		value(in, "value", s->subValue, sizeof s->subValue);
		s->subStream = (int) number(in, "stream_id", 0);
		s->subIndex = (int) number(in, "index", 0);
		s->subHidden = 0;
	} else if (strcmp(method, "VideoPlayer.SetAudioChannel") == 0) {
		value(in, "language", s->audioLanguage, sizeof s->audioLanguage);
		s->audioStream = (int) number(in, "stream_id", 0);
		s->audioIndex = (int) number(in, "index", 0);
	} else if (strcmp(method, "VideoPlayer.SetVideoQuality") == 0) {
		value(in, "quality", s->quality, sizeof s->quality);
		value(in, "bitrate", s->bitrate, sizeof s->bitrate);
	} else if (strcmp(method, "VideoPlayer.SetSubTitleHide") == 0)
		s->subHidden = !truth(in, "hidesubtitle"); /* the client sends false (0) to turn subtitles off */
	playInfo[0] = '\0';
	if (strcmp(method, "VideoPlayer.StartPlay") == 0) {
		value(in, "title", title, sizeof title);
		value(in, "file", file, sizeof file);
		value(in, "thumbnail", thumbnail, sizeof thumbnail);
		value(in, "ip", host, sizeof host);
		snprintf(playInfo, sizeof playInfo, ",\"playInfo\":{\"title\":\"%s\",\"file\":\"%s\",\"thumbnail\":\"%s\","
				"\"host\":\"%s\",\"port\":%lld}", title, file, thumbnail, host, number(in, "port", 0));
	}
	(*env)->ReleaseStringUTFChars(env, json, in);
	if (strcmp(method, "VideoPlayer.StartPlay") == 0) {
		s->position = 0;
		setState(s, "playing");
	} else if (strcmp(method, "VideoPlayer.StopPlay") == 0)
		setState(s, "stop");
	else if (strcmp(method, "VideoPlayer.ControlPlay") == 0 && strcmp(s->state, "stop") != 0) {
		if (strcmp(command, "pause") == 0)
			setState(s, "pause");
		else if (strcmp(command, "play") == 0 || strcmp(command, "resume") == 0)
			setState(s, "playing");
		else if (strcmp(command, "stop") == 0)
			setState(s, "stop");
		else if (strcmp(command, "seek") == 0) {
			s->position = number_value < 0 ? 0 : number_value > DURATION_MS ? DURATION_MS : number_value;
			s->since = now();
		} else if (strcmp(command, "chapter") == 0) {
			s->position = number_value < 1 ? 0 : number_value > DURATION_MS / CHAPTER_MS
					? DURATION_MS - CHAPTER_MS : (number_value - 1) * CHAPTER_MS;
			s->since = now();
		} else if (strcmp(command, "displayMode") == 0)
			snprintf(s->displayMode, sizeof s->displayMode, "%s", arg);
		else if (strcmp(command, "subtitleColor") == 0)
			snprintf(s->subColor, sizeof s->subColor, "%s", arg);
		else if (strcmp(command, "subtitleSize") == 0)
			s->subSize = (int) number_value;
		else if (strcmp(command, "subtitleBottom") == 0)
			s->subBottom = (int) number_value;
		else if (strcmp(command, "syncSubtitle") == 0)
			s->syncSub = atof(arg);
	}
	pthread_mutex_lock(&boxLock);
	b = box(s->box);
	if (strcmp(method, "VideoPlayer.StartPlay") == 0 || strcmp(method, "VideoPlayer.StopPlay") == 0
			|| (strcmp(method, "VideoPlayer.ControlPlay") == 0 && strcmp(command, "stop") == 0))
		strcpy(b->playInfo, playInfo);
	if (strcmp(method, "VideoPlayer.ControlPlay") == 0 && strcmp(command, "volume") == 0 && strcmp(s->state, "stop") != 0) {
		b->volume += strcmp(arg, "volume.up") == 0 ? 10 : strcmp(arg, "volume.down") == 0 ? -10 : 0;
		b->volume = b->volume < 0 ? 0 : b->volume > 100 ? 100 : b->volume;
	}
	volume = b->volume;
	strcpy(playInfo, b->playInfo);
	pthread_mutex_unlock(&boxLock);
	if (playInfo[0] != '\0') /* the session's chapter and display mode go into the member */
		snprintf(playInfo + strlen(playInfo) - 1, sizeof playInfo - strlen(playInfo) + 1,
				",\"chapter\":%d,\"chapterTotal\":%d,\"displayMode\":\"%s\"}",
				chapter(s), DURATION_MS / CHAPTER_MS, s->displayMode);
	out = malloc(2048);
	snprintf(sub, sizeof sub, "{\"language\":\"%s\",\"stream_id\":%d,\"index\":%d,\"value\":\"%s\"}",
			s->subLanguage, s->subStream, s->subIndex, s->subValue);
	snprintf(audio, sizeof audio, "{\"language\":\"%s\",\"stream_id\":%d,\"index\":%d}",
			s->audioLanguage, s->audioStream, s->audioIndex);
	if (strcmp(method, "player.GetPlayerStatusInfo") == 0 || strcmp(method, "VideoPlayer.PlayerStatus") == 0)
		snprintf(out, 2048, "{\"jsonrpc\":\"2.0\",\"id\":\"%s\",\"method\":\"%s\",\"type\":\"response\","
				"\"result\":{\"flag\":true,\"ret\":{\"playState\":\"%s\",\"quality\":\"%s\",\"bitrate\":\"%s\"%s}}}",
				id, method, s->state, s->quality, s->bitrate, playInfo);
	else if (strcmp(method, "VideoPlayer.GetAudioChannels") == 0 || strcmp(method, "VideoPlayer.SetAudioChannel") == 0)
		snprintf(out, 1024, "{\"jsonrpc\":\"2.0\",\"id\":\"%s\",\"method\":\"%s\",\"type\":\"response\","
				"\"result\":{\"flag\":true,\"ret\":{\"audiochannels\":[" CLOCK_AUDIO "],\"currentAudio\":%s}}}",
				id, method, audio);
	else if (strcmp(method, "VideoPlayer.SeekStatus") == 0)
		snprintf(out, 1024, "{\"jsonrpc\":\"2.0\",\"id\":\"%s\",\"method\":\"%s\",\"type\":\"response\","
				"\"result\":{\"flag\":true,\"ret\":{\"position\":%lld,\"duration\":%d,\"volume\":%d}}}",
				id, method, position(s), DURATION_MS, volume);
	else if (strcmp(method, "VideoPlayer.GetChapter") == 0)
		snprintf(out, 1024, "{\"jsonrpc\":\"2.0\",\"id\":\"%s\",\"method\":\"%s\",\"type\":\"response\","
				"\"result\":{\"flag\":true,\"ret\":{\"chapter\":%d}}}", id, method, chapter(s));
	else if (strcmp(method, "VideoPlayer.GetCurrentSubSetting") == 0)
		snprintf(out, 1024, "{\"jsonrpc\":\"2.0\",\"id\":\"%s\",\"method\":\"%s\",\"type\":\"response\","
				"\"result\":{\"flag\":true,\"ret\":{\"color\":\"%s\",\"bottom\":%d,\"size\":%d,\"syncSub\":%.1f}}}",
				id, method, s->subColor, s->subBottom, s->subSize, s->syncSub);
	else if (strcmp(method, "VideoPlayer.SetSubTitle") == 0)
		snprintf(out, 1024, "{\"jsonrpc\":\"2.0\",\"id\":\"%s\",\"method\":\"%s\",\"type\":\"response\","
				"\"result\":{\"flag\":true,\"ret\":%s}}", id, method, sub);
	else if (strcmp(method, "VideoPlayer.GetSubtitles") == 0 && s->subLanguage[0] != '\0')
		snprintf(out, 1024, "{\"jsonrpc\":\"2.0\",\"id\":\"%s\",\"method\":\"%s\",\"type\":\"response\","
				"\"result\":{\"flag\":true,\"ret\":{\"subtitles\":[" CLOCK_SUBTITLES "],\"currentSubtitle\":%s,\"disable\":%s}}}",
				id, method, sub, s->subHidden ? "true" : "false");
	else if (strcmp(method, "VideoPlayer.GetSubtitles") == 0)
		snprintf(out, 1024, "{\"jsonrpc\":\"2.0\",\"id\":\"%s\",\"method\":\"%s\",\"type\":\"response\","
				"\"result\":{\"flag\":true,\"ret\":{\"subtitles\":[" CLOCK_SUBTITLES "],\"disable\":true}}}", id, method);
	else
		snprintf(out, 1024, "{\"jsonrpc\":\"2.0\",\"id\":\"%s\",\"method\":\"%s\",\"type\":\"response\","
				"\"result\":{\"flag\":true}}", id, method);
	r = calloc(1, sizeof(Reply));
	r->json = out;
	if (s->tail != NULL)
		s->tail->next = r;
	else
		s->head = r;
	s->tail = r;
	pthread_cond_signal(&s->cond);
	pthread_mutex_unlock(&s->lock);
	return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_org_selvevel_playcontrol_JNIRenterixPlayControl_stopRemoteClient(JNIEnv *env, jclass cls,
		jobject handler, jint handle)
{
	Session *s = find(handle);
	if (s == NULL)
		return;
	s->quit = 1;
	pthread_cond_signal(&s->cond);
	pthread_mutex_unlock(&s->lock);
}
