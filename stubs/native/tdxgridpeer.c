/* Stand-in for the maker's native peers of com.syvitix.javaControl.tdxGridView and tdxGridViewZxgEdit.
 * It keeps, per native control pointer, the Java grid object related to it, the sort column/direction
 * chosen by header clicks and the last clicked row; requests for earlier/later frames are answered
 * at once (the stand-in holds no further frames), so the list's refresh/load-more state ends. Row and
 * header taps go on to the Java stand-in of the native control behind the pointer (tdxHqGridPeer's
 * static OnClickRow(ptr, row) and OnClickHeader(ptr, col, desc)), which opens the row or re-sorts. */
#include <jni.h>
#include <string.h>

#define MAX_PEERS 64

typedef struct {
	jlong ptr;
	jobject grid;     /* global ref of the related Java object */
	int sortCol;      /* -1: not sorted */
	int sortDesc;
	int curRow;       /* last clicked row, -1: none */
} Peer;

static Peer g_peers[MAX_PEERS];
static int g_count = 0;

static Peer *find_peer(jlong ptr, int create) {
	int i;
	for (i = 0; i < g_count; i++)
		if (g_peers[i].ptr == ptr) return &g_peers[i];
	if (!create || g_count >= MAX_PEERS) return NULL;
	memset(&g_peers[g_count], 0, sizeof(Peer));
	g_peers[g_count].ptr = ptr;
	g_peers[g_count].sortCol = -1;
	g_peers[g_count].curRow = -1;
	return &g_peers[g_count++];
}

static void relate(JNIEnv *env, jlong ptr, jobject obj) {
	Peer *p = find_peer(ptr, 1);
	if (p == NULL) return;
	if (p->grid != NULL) (*env)->DeleteGlobalRef(env, p->grid);
	p->grid = obj != NULL ? (*env)->NewGlobalRef(env, obj) : NULL;
}

/* Calls a void method with the given signature ("()V" or "(I)V") on the grid related to ptr, if it has it. */
static void call_grid(JNIEnv *env, Peer *p, const char *name, const char *sig, jint arg) {
	jclass cls;
	jmethodID mid;
	if (p == NULL || p->grid == NULL) return;
	cls = (*env)->GetObjectClass(env, p->grid);
	mid = (*env)->GetMethodID(env, cls, name, sig);
	if (mid == NULL) { (*env)->ExceptionClear(env); return; }
	if (sig[1] == ')') (*env)->CallVoidMethod(env, p->grid, mid);
	else (*env)->CallVoidMethod(env, p->grid, mid, arg);
}

JNIEXPORT void JNICALL Java_com_syvitix_javaControl_tdxGridView_nativeRelateNativeCtrl(JNIEnv *env, jobject self, jlong ptr, jobject grid) {
	relate(env, ptr, grid);
}

JNIEXPORT void JNICALL Java_com_syvitix_javaControl_tdxGridViewZxgEdit_nativeRelateNativeCtrl(JNIEnv *env, jobject self, jlong ptr, jobject grid) {
	relate(env, ptr, grid);
}

JNIEXPORT void JNICALL Java_com_syvitix_javaControl_tdxGridView_nativeReqPreData(JNIEnv *env, jobject self, jlong ptr) {
	Peer *p = find_peer(ptr, 0);
	call_grid(env, p, "SetLoadPreStat", "(I)V", 0);
	call_grid(env, p, "onDataReced", "()V", 0);
}

JNIEXPORT void JNICALL Java_com_syvitix_javaControl_tdxGridView_nativeReqMoreData(JNIEnv *env, jobject self, jlong ptr) {
	Peer *p = find_peer(ptr, 0);
	call_grid(env, p, "SetLoadNextStat", "(I)V", 0);
	call_grid(env, p, "onDataReced", "()V", 0);
}

/* Calls static void tdxHqGridPeer.<name>(long ptr, int a, int b) (sig "(JII)V") or (long ptr, int a) ("(JI)V"). */
static void call_peer(JNIEnv *env, const char *name, const char *sig, jlong ptr, jint a, jint b) {
	jclass cls = (*env)->FindClass(env, "com/syvitix/hqControl/tdxHqGridPeer");
	jmethodID mid;
	if (cls == NULL) { (*env)->ExceptionClear(env); return; }
	mid = (*env)->GetStaticMethodID(env, cls, name, sig);
	if (mid == NULL) { (*env)->ExceptionClear(env); return; }
	if (sig[3] == ')') (*env)->CallStaticVoidMethod(env, cls, mid, ptr, a);
	else (*env)->CallStaticVoidMethod(env, cls, mid, ptr, a, b);
	(*env)->DeleteLocalRef(env, cls);
}

JNIEXPORT void JNICALL Java_com_syvitix_javaControl_tdxGridView_nativeOnClickHeader(JNIEnv *env, jobject self, jint col, jlong ptr) {
	Peer *p = find_peer(ptr, 1);
	if (p == NULL) return;
	p->sortDesc = (p->sortCol == col) ? !p->sortDesc : 1;
	p->sortCol = col;
	call_peer(env, "OnClickHeader", "(JII)V", ptr, col, p->sortDesc);
}

JNIEXPORT void JNICALL Java_com_syvitix_javaControl_tdxGridView_nativeOnclickItem(JNIEnv *env, jobject self, jint row, jlong ptr) {
	Peer *p = find_peer(ptr, 1);
	if (p != NULL) p->curRow = row;
	call_peer(env, "OnClickRow", "(JI)V", ptr, row, 0);
}

JNIEXPORT void JNICALL Java_com_syvitix_javaControl_tdxGridView_nativeOnClickFixItem(JNIEnv *env, jobject self, jint row, jlong ptr) {
	Peer *p = find_peer(ptr, 1);
	if (p != NULL) p->curRow = row;
	call_peer(env, "OnClickRow", "(JI)V", ptr, row, 0);
}
