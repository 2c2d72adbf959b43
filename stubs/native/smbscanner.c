/*
 * Stand-in for the network share library smbscanner-jni behind org.selvevel.goland.SmbUtil,
 * FileBrowser and XFile. SMB work hands on to Debian's libsmbclient: SmbUtil lists the
 * workgroups ("smb://") and the servers of a workgroup, FileBrowser lists an SMB folder, XFile
 * opens, seeks and reads an SMB file, all as a guest. NFS is a plain stand-in: a FileBrowser on
 * "nfs://" finds no exports, and XFile opens no NFS file.
 * getDirectory answers 0 when listed, 2 when the network asks to try again, 1 otherwise.
 */
#include <jni.h>
#include <errno.h>
#include <fcntl.h>
#include <libsmbclient.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>

static SMBCCTX *context;
static pthread_mutex_t contextLock = PTHREAD_MUTEX_INITIALIZER;

static void guest(const char *server, const char *share, char *workgroup, int wgLen, char *user, int userLen,
		char *password, int pwLen)
{
	strncpy(user, "guest", userLen - 1);
	password[0] = '\0';
}

static int ensureContext(void)
{
	pthread_mutex_lock(&contextLock);
	if (context == NULL) {
		context = smbc_new_context();
		if (context != NULL) {
			smbc_setFunctionAuthData(context, guest);
			if (smbc_init_context(context) == NULL) {
				smbc_free_context(context, 1);
				context = NULL;
			} else {
				smbc_set_context(context);
			}
		}
	}
	pthread_mutex_unlock(&contextLock);
	return context != NULL;
}

static int isSmb(const char *url)
{
	return strncmp(url, "smb://", 6) == 0;
}

/* fills the list with new items of class itemClass: name (path + entry name when withPath), type */
static int list(JNIEnv *env, const char *url, jobject out, const char *itemClass, int withPath, int smbTypes)
{
	jclass listCls = (*env)->GetObjectClass(env, out), cls = (*env)->FindClass(env, itemClass);
	jmethodID add = (*env)->GetMethodID(env, listCls, "add", "(Ljava/lang/Object;)Z");
	jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "()V");
	jfieldID name = (*env)->GetFieldID(env, cls, "name", "Ljava/lang/String;");
	jfieldID type = (*env)->GetFieldID(env, cls, "type", "I");
	struct smbc_dirent *e;
	char *full;
	int dir, isDir;
	if (!ensureContext())
		return 1;
	dir = smbc_opendir(url);
	if (dir < 0)
		return (errno == EAGAIN || errno == ETIMEDOUT || errno == EBUSY) ? 2 : 1;
	while ((e = smbc_readdir(dir)) != NULL) {
		jobject item;
		jstring s;
		if (strcmp(e->name, ".") == 0 || strcmp(e->name, "..") == 0 || e->name[0] == '\0')
			continue;
		isDir = e->smbc_type != SMBC_FILE;
		full = malloc(strlen(url) + strlen(e->name) + 3);
		strcpy(full, withPath ? url : "");
		if (withPath && full[0] != '\0' && full[strlen(full) - 1] != '/')
			strcat(full, "/");
		strcat(full, e->name);
		if (withPath && isDir)
			strcat(full, "/");
		item = (*env)->NewObject(env, cls, init);
		s = (*env)->NewStringUTF(env, full);
		(*env)->SetObjectField(env, item, name, s);
		(*env)->SetIntField(env, item, type, smbTypes ? (jint) e->smbc_type : (isDir ? 1 : 0));
		(*env)->CallBooleanMethod(env, out, add, item);
		(*env)->DeleteLocalRef(env, item);
		(*env)->DeleteLocalRef(env, s);
		free(full);
	}
	smbc_closedir(dir);
	return 0;
}

/* SmbUtil */

JNIEXPORT jboolean JNICALL Java_org_selvevel_goland_SmbUtil_init(JNIEnv *env, jclass cls)
{
	return ensureContext() ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_org_selvevel_goland_SmbUtil_unInit(JNIEnv *env, jclass cls)
{
	pthread_mutex_lock(&contextLock);
	if (context != NULL) {
		smbc_set_context(NULL);
		smbc_free_context(context, 1);
		context = NULL;
	}
	pthread_mutex_unlock(&contextLock);
}

JNIEXPORT jint JNICALL Java_org_selvevel_goland_SmbUtil_getDirectory(JNIEnv *env, jclass cls, jstring path, jobject out)
{
	const char *url;
	int r;
	if (path == NULL || out == NULL)
		return 1;
	url = (*env)->GetStringUTFChars(env, path, NULL);
	r = isSmb(url) ? list(env, url, out, "org/selvevel/goland/SmbUtil$SmbItem", 0, 1) : 1;
	(*env)->ReleaseStringUTFChars(env, path, url);
	return r;
}

/* FileBrowser: mNativeContext is 1 for an SMB browser, 2 for an NFS one */

static jfieldID contextField(JNIEnv *env, jobject obj)
{
	return (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), "mNativeContext", "I");
}

JNIEXPORT jboolean JNICALL Java_org_selvevel_goland_FileBrowser_nativeSetup(JNIEnv *env, jobject obj, jstring url)
{
	const char *u;
	int kind = 0;
	if (url == NULL)
		return JNI_FALSE;
	u = (*env)->GetStringUTFChars(env, url, NULL);
	if (isSmb(u) && ensureContext())
		kind = 1;
	else if (strncmp(u, "nfs://", 6) == 0)
		kind = 2;
	(*env)->ReleaseStringUTFChars(env, url, u);
	(*env)->SetIntField(env, obj, contextField(env, obj), kind);
	return kind != 0 ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jint JNICALL Java_org_selvevel_goland_FileBrowser_getDirectory(JNIEnv *env, jobject obj, jstring path,
		jobject out)
{
	int kind = (*env)->GetIntField(env, obj, contextField(env, obj)), r = 1;
	const char *u;
	if (kind == 2)
		return 0; /* the NFS stand-in finds no exports */
	if (kind != 1 || path == NULL || out == NULL)
		return 1;
	u = (*env)->GetStringUTFChars(env, path, NULL);
	if (isSmb(u))
		r = list(env, u, out, "org/selvevel/goland/FileBrowser$FileItem", 1, 0);
	(*env)->ReleaseStringUTFChars(env, path, u);
	return r;
}

JNIEXPORT void JNICALL Java_org_selvevel_goland_FileBrowser_release(JNIEnv *env, jobject obj)
{
	(*env)->SetIntField(env, obj, contextField(env, obj), 0);
}

/* XFile: mNativeContext holds the open SMB file descriptor + 1, 0 when none */

JNIEXPORT jboolean JNICALL Java_org_selvevel_goland_XFile_nativeSetup(JNIEnv *env, jobject obj, jstring url)
{
	(*env)->SetIntField(env, obj, contextField(env, obj), 0);
	return ensureContext() ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jint JNICALL Java_org_selvevel_goland_XFile_open(JNIEnv *env, jobject obj, jstring url)
{
	const char *u;
	int fd = -1;
	if (url == NULL)
		return -1;
	u = (*env)->GetStringUTFChars(env, url, NULL);
	if (isSmb(u) && ensureContext())
		fd = smbc_open(u, O_RDONLY, 0);
	(*env)->ReleaseStringUTFChars(env, url, u);
	if (fd < 0)
		return -1;
	(*env)->SetIntField(env, obj, contextField(env, obj), fd + 1);
	return 0;
}

JNIEXPORT jint JNICALL Java_org_selvevel_goland_XFile_getFileInfo(JNIEnv *env, jobject obj, jstring url, jobject info)
{
	const char *u;
	struct stat st;
	int r = -1;
	if (url == NULL || info == NULL)
		return -1;
	u = (*env)->GetStringUTFChars(env, url, NULL);
	if (isSmb(u) && ensureContext())
		r = smbc_stat(u, &st);
	(*env)->ReleaseStringUTFChars(env, url, u);
	if (r < 0)
		return -1;
	(*env)->SetLongField(env, info, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, info), "fileSize", "J"),
			(jlong) st.st_size);
	return 0;
}

JNIEXPORT jlong JNICALL Java_org_selvevel_goland_XFile_seek(JNIEnv *env, jobject obj, jlong position, jint type)
{
	int fd = (*env)->GetIntField(env, obj, contextField(env, obj)) - 1;
	return fd < 0 ? -1 : (jlong) smbc_lseek(fd, (off_t) position, type);
}

JNIEXPORT jbyteArray JNICALL Java_org_selvevel_goland_XFile_read(JNIEnv *env, jobject obj, jlong size)
{
	int fd = (*env)->GetIntField(env, obj, contextField(env, obj)) - 1;
	jbyteArray out;
	char *buf;
	ssize_t n;
	if (fd < 0 || size <= 0)
		return NULL;
	buf = malloc(size);
	n = smbc_read(fd, buf, size);
	if (n < 0) {
		free(buf);
		return NULL;
	}
	out = (*env)->NewByteArray(env, n);
	(*env)->SetByteArrayRegion(env, out, 0, n, (jbyte *) buf);
	free(buf);
	return out;
}

JNIEXPORT void JNICALL Java_org_selvevel_goland_XFile_release(JNIEnv *env, jobject obj)
{
	int fd = (*env)->GetIntField(env, obj, contextField(env, obj)) - 1;
	if (fd >= 0)
		smbc_close(fd);
	(*env)->SetIntField(env, obj, contextField(env, obj), 0);
}
