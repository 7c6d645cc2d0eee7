/*
 * Wraps a long handle, swigCPtr, to an object reached through T2EEJavaBridgeJNI. Nearly every
 * public method passes that handle, together with this wrapper, to a matching static method of
 * T2EEJavaBridgeJNI and returns that result unchanged. Overloads that share a Java name reach
 * different bridge entries, told apart by their __SWIG_n suffix. swigCMemOwn decides whether
 * delete, called directly or from finalize, hands the handle to delete_JIXCommon; either way
 * delete zeroes the handle, so later calls forward 0. GetErrmsg is the one method that reshapes a
 * result, cutting a trailing "|" section off the message.
 */
package com.syvitix.tdxJniBridge;

import android.text.TextUtils;

public class JIXCommon {
  /**
   * True while this wrapper is responsible for releasing the handle; delete clears it before the
   * release call, so a second delete cannot release the handle again.
   */
  protected boolean swigCMemOwn;
  /**
   * Zero means no handle: none was ever set, or delete already ran. Other classes read it through
   * getCPtr.
   */
  private long swigCPtr;

  /**
   * Stores the handle and ownership flag as given, without checks; the public constructors route
   * through here.
   */
  protected JIXCommon(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  /**
   * Lets code holding a JIXCommon pass its handle on; a null wrapper maps to 0, the same value a
   * deleted wrapper reports.
   */
  protected static long getCPtr(JIXCommon obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs when the collector reclaims the wrapper, so an owned handle that was never deleted
   * explicitly still reaches delete_JIXCommon, at an unpredictable time and on the finalizer
   * thread.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that two threads, such as the finalizer and a caller, cannot both see a
   * nonzero owned handle. The handle is zeroed even when it is not owned, so repeated calls do
   * nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        T2EEJavaBridgeJNI.delete_JIXCommon(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Gets a fresh handle from new_JIXCommon and owns it, so delete or finalize later releases it.
   */
  public JIXCommon() {
    this(T2EEJavaBridgeJNI.new_JIXCommon(), true);
  }

  /**
   * Always takes ownership, including of a nonzero handle supplied by the caller, so that handle
   * goes to delete_JIXCommon when this wrapper is deleted or collected and must not be released
   * elsewhere. A 0 argument is replaced with a fresh handle, so new JIXCommon(0) acts like new
   * JIXCommon().
   */
  public JIXCommon(long CPtr) {
    this(CPtr,true);
    if(CPtr == 0)
    {
      this.swigCPtr =  T2EEJavaBridgeJNI.new_JIXCommon();
    }
  }

  /**
   * Forwards arg0 unchanged; like every forwarding method here, it does no Java-side check that
   * swigCPtr is nonzero, so after delete it passes 0.
   */
  public void SetCache(long arg0) {
    T2EEJavaBridgeJNI.JIXCommon_SetCache(swigCPtr, this, arg0);
  }

  /**
   * Overloads are chosen by argument types: this String-first form reaches __SWIG_0, while the
   * int-first form below reaches __SWIG_1 and takes PkgVer, not FuncID, as its last argument.
   */
  public boolean CreateStructToNodeWrite(String FuncIDStr, long MaxBuffer, int FuncID) {
    return T2EEJavaBridgeJNI.JIXCommon_CreateStructToNodeWrite__SWIG_0(swigCPtr, this, FuncIDStr, MaxBuffer, FuncID);
  }

  public boolean CreateStructToNodeWrite(int FuncID, long MaxBuffer, int PkgVer) {
    return T2EEJavaBridgeJNI.JIXCommon_CreateStructToNodeWrite__SWIG_1(swigCPtr, this, FuncID, MaxBuffer, PkgVer);
  }

  public boolean CreateStructToHostRead(String FuncIDStr, long MaxBuffer, int FuncID) {
    return T2EEJavaBridgeJNI.JIXCommon_CreateStructToHostRead__SWIG_0(swigCPtr, this, FuncIDStr, MaxBuffer, FuncID);
  }

  /**
   * The five-argument form passes UseBufferThread; the four-argument overload below reaches its
   * own entry without it, so this class sets no value for it there.
   */
  public boolean CreateStructToHostWrite(String FuncIDStr, long MaxBuffer, int FuncID, int PkgVer, boolean UseBufferThread) {
    return T2EEJavaBridgeJNI.JIXCommon_CreateStructToHostWrite__SWIG_0(swigCPtr, this, FuncIDStr, MaxBuffer, FuncID, PkgVer, UseBufferThread);
  }

  public boolean CreateStructToHostWrite(String FuncIDStr, long MaxBuffer, int FuncID, int PkgVer) {
    return T2EEJavaBridgeJNI.JIXCommon_CreateStructToHostWrite__SWIG_1(swigCPtr, this, FuncIDStr, MaxBuffer, FuncID, PkgVer);
  }

  public boolean CreateStructToNodeRead(String FuncIDStr, long MaxBuffer, int FuncID) {
    return T2EEJavaBridgeJNI.JIXCommon_CreateStructToNodeRead__SWIG_0(swigCPtr, this, FuncIDStr, MaxBuffer, FuncID);
  }

  public boolean CreateStructToNodeRead(int FuncID, long MaxBuffer, int PkgVer) {
    return T2EEJavaBridgeJNI.JIXCommon_CreateStructToNodeRead__SWIG_1(swigCPtr, this, FuncID, MaxBuffer, PkgVer);
  }

  /**
   * Takes no FuncID or FuncIDStr, only the buffer size and PkgVer; the no-argument overload
   * further down takes neither.
   */
  public boolean CreateStructNaked(long MaxBuffer, int PkgVer) {
    return T2EEJavaBridgeJNI.JIXCommon_CreateStructNaked__SWIG_0(swigCPtr, this, MaxBuffer, PkgVer);
  }

  public boolean CreateStructToNodeRead(int FuncID, String FuncIDStr) {
    return T2EEJavaBridgeJNI.JIXCommon_CreateStructToNodeRead__SWIG_2(swigCPtr, this, FuncID, FuncIDStr);
  }


  /**
   * Passes a second name, NewFuncIDStr, alongside FuncIDStr to its own entry, __SWIG_3.
   */
  public boolean CreateStructToNodeRead(String FuncIDStr, String NewFuncIDStr) {
    return T2EEJavaBridgeJNI.JIXCommon_CreateStructToNodeRead__SWIG_3(swigCPtr, this, FuncIDStr, NewFuncIDStr);
  }
  /**
   * The short CreateStruct overloads from here on omit MaxBuffer and PkgVer; any values used for
   * them are not chosen in this class.
   */
  public boolean CreateStructToNodeWrite(String FuncIDStr) {
    return T2EEJavaBridgeJNI.JIXCommon_CreateStructToNodeWrite__SWIG_2(swigCPtr, this, FuncIDStr);
  }

  public boolean CreateStructToHostRead(String FuncIDStr) {
    return T2EEJavaBridgeJNI.JIXCommon_CreateStructToHostRead__SWIG_1(swigCPtr, this, FuncIDStr);
  }

  public boolean CreateStructToNodeWrite(int FuncID) {
    return T2EEJavaBridgeJNI.JIXCommon_CreateStructToNodeWrite__SWIG_3(swigCPtr, this, FuncID);
  }

  public boolean CreateStructToHostRead(int FuncID) {
    return T2EEJavaBridgeJNI.JIXCommon_CreateStructToHostRead__SWIG_2(swigCPtr, this, FuncID);
  }

  public boolean CreateStructToHostWrite(String FuncIDStr, int FuncID, boolean UseBufferThread) {
    return T2EEJavaBridgeJNI.JIXCommon_CreateStructToHostWrite__SWIG_2(swigCPtr, this, FuncIDStr, FuncID, UseBufferThread);
  }

  public boolean CreateStructToHostWrite(String FuncIDStr, int FuncID) {
    return T2EEJavaBridgeJNI.JIXCommon_CreateStructToHostWrite__SWIG_3(swigCPtr, this, FuncIDStr, FuncID);
  }

  public boolean CreateStructToNodeRead(String FuncIDStr) {
    return T2EEJavaBridgeJNI.JIXCommon_CreateStructToNodeRead__SWIG_4(swigCPtr, this, FuncIDStr);
  }

  public boolean CreateStructNaked() {
    return T2EEJavaBridgeJNI.JIXCommon_CreateStructNaked__SWIG_1(swigCPtr, this);
  }

  public boolean ModifyToDo(int ToDo, int DelayMilliSecond) {
    return T2EEJavaBridgeJNI.JIXCommon_ModifyToDo(swigCPtr, this, ToDo, DelayMilliSecond);
  }

  public boolean ModifyPkgOpt(int PkgOpt, int ExtPkgOpt) {
    return T2EEJavaBridgeJNI.JIXCommon_ModifyPkgOpt(swigCPtr, this, PkgOpt, ExtPkgOpt);
  }

  /**
   * Getters like this one read state behind the handle and return the bridge's int as is, with no
   * caching on the Java side.
   */
  public int GetPkgFormat() {
    return T2EEJavaBridgeJNI.JIXCommon_GetPkgFormat(swigCPtr, this);
  }

  public int GetToDoMode() {
    return T2EEJavaBridgeJNI.JIXCommon_GetToDoMode(swigCPtr, this);
  }

  public int GetPkgVer() {
    return T2EEJavaBridgeJNI.JIXCommon_GetPkgVer(swigCPtr, this);
  }

  public int GetPkgType() {
    return T2EEJavaBridgeJNI.JIXCommon_GetPkgType(swigCPtr, this);
  }

  public int GetPkgOpt() {
    return T2EEJavaBridgeJNI.JIXCommon_GetPkgOpt(swigCPtr, this);
  }

  public String GetFuncIDStr() {
    return T2EEJavaBridgeJNI.JIXCommon_GetFuncIDStr(swigCPtr, this);
  }

  public int GetFuncID() {
    return T2EEJavaBridgeJNI.JIXCommon_GetFuncID(swigCPtr, this);
  }

  public int GetBuffer() {
    return T2EEJavaBridgeJNI.JIXCommon_GetBuffer(swigCPtr, this);
  }

  public int GetAttachPtr() {
    return T2EEJavaBridgeJNI.JIXCommon_GetAttachPtr(swigCPtr, this);
  }

  public int GetUsedBufferLen() {
    return T2EEJavaBridgeJNI.JIXCommon_GetUsedBufferLen(swigCPtr, this);
  }

  public int GetMaxBufferLen() {
    return T2EEJavaBridgeJNI.JIXCommon_GetMaxBufferLen(swigCPtr, this);
  }

  public int GetFatalError() {
    return T2EEJavaBridgeJNI.JIXCommon_GetFatalError(swigCPtr, this);
  }

  public int GetCommonError() {
    return T2EEJavaBridgeJNI.JIXCommon_GetCommonError(swigCPtr, this);
  }

  public int GetFieldNum() {
    return T2EEJavaBridgeJNI.JIXCommon_GetFieldNum(swigCPtr, this);
  }

  public boolean AddField(String FieldKey) {
    return T2EEJavaBridgeJNI.JIXCommon_AddField(swigCPtr, this, FieldKey);
  }

  /**
   * Field setters come in FieldKey (String) and FieldIndex (int) overloads, each with its own
   * bridge entry; the Flag, Long and Qt forms carry ints, the others Strings.
   */
  public boolean SetItemFlagValue(String FieldKey, int FlagVal) {
    return T2EEJavaBridgeJNI.JIXCommon_SetItemFlagValue__SWIG_0(swigCPtr, this, FieldKey, FlagVal);
  }

  public boolean SetItemLongValue(String FieldKey, int LongVal) {
    return T2EEJavaBridgeJNI.JIXCommon_SetItemLongValue__SWIG_0(swigCPtr, this, FieldKey, LongVal);
  }

  /**
   * This form passes AddEOL explicitly; the two-argument overload below reaches a separate entry
   * without it.
   */
  public boolean SetItemValue(String FieldKey, String StringVal, boolean AddEOL) {
    return T2EEJavaBridgeJNI.JIXCommon_SetItemValue__SWIG_0(swigCPtr, this, FieldKey, StringVal, AddEOL);
  }

  public boolean SetItemValue(String FieldKey, String StringVal) {
    return T2EEJavaBridgeJNI.JIXCommon_SetItemValue__SWIG_1(swigCPtr, this, FieldKey, StringVal);
  }

  public boolean SetItemFlagValue(int FieldIndex, int FlagVal) {
    return T2EEJavaBridgeJNI.JIXCommon_SetItemFlagValue__SWIG_1(swigCPtr, this, FieldIndex, FlagVal);
  }

  public boolean SetItemLongValue(int FieldIndex, int LongVal) {
    return T2EEJavaBridgeJNI.JIXCommon_SetItemLongValue__SWIG_1(swigCPtr, this, FieldIndex, LongVal);
  }

  public boolean SetItemValue(int FieldIndex, String StringVal, boolean AddEOL) {
    return T2EEJavaBridgeJNI.JIXCommon_SetItemValue__SWIG_2(swigCPtr, this, FieldIndex, StringVal, AddEOL);
  }

  public boolean SetItemValue(int FieldIndex, String StringVal) {
    return T2EEJavaBridgeJNI.JIXCommon_SetItemValue__SWIG_3(swigCPtr, this, FieldIndex, StringVal);
  }

  /**
   * StringLen travels separately from StringVal and is not computed from it here.
   */
  public boolean SetItemValueWithLength(int FieldIndex, int StringLen, String StringVal, boolean AddEOL) {
    return T2EEJavaBridgeJNI.JIXCommon_SetItemValueWithLength__SWIG_0(swigCPtr, this, FieldIndex, StringLen, StringVal, AddEOL);
  }

  public boolean SetItemValueWithLength(int FieldIndex, int StringLen, String StringVal) {
    return T2EEJavaBridgeJNI.JIXCommon_SetItemValueWithLength__SWIG_1(swigCPtr, this, FieldIndex, StringLen, StringVal);
  }

  public boolean SetEOR() {
    return T2EEJavaBridgeJNI.JIXCommon_SetEOR(swigCPtr, this);
  }

  public boolean IsDueToOverflow() {
    return T2EEJavaBridgeJNI.JIXCommon_IsDueToOverflow(swigCPtr, this);
  }

  /**
   * The Add forms take no key or index, so the bridge side decides which field receives the value.
   */
  public boolean AddItemFlagValue(int FlagVal) {
    return T2EEJavaBridgeJNI.JIXCommon_AddItemFlagValue(swigCPtr, this, FlagVal);
  }

  public boolean AddItemLongValue(int LongVal) {
    return T2EEJavaBridgeJNI.JIXCommon_AddItemLongValue(swigCPtr, this, LongVal);
  }

  public boolean AddItemValue(String StringVal) {
    return T2EEJavaBridgeJNI.JIXCommon_AddItemValue(swigCPtr, this, StringVal);
  }

  public boolean SetReturn(int ReturnNo, String ErrMsg, int ToDo) {
    return T2EEJavaBridgeJNI.JIXCommon_SetReturn__SWIG_0(swigCPtr, this, ReturnNo, ErrMsg, ToDo);
  }

  /**
   * The error counts are passed separately from the code and detail strings; nothing in Java
   * derives one from the other.
   */
  public boolean SetReturn(int errorNo, String errorMsg, int errFieldCount, String errFieldCodes, int errDetailCount, String errorDetails) {
    return T2EEJavaBridgeJNI.JIXCommon_SetReturn__SWIG_1(swigCPtr, this, errorNo, errorMsg, errFieldCount, errFieldCodes, errDetailCount, errorDetails);
  }

  /**
   * More, MoveToLine, MoveToFirst and MoveNext each return the bridge's boolean; this class keeps
   * no position of its own.
   */
  public boolean More() {
    return T2EEJavaBridgeJNI.JIXCommon_More(swigCPtr, this);
  }

  public boolean MoveToLine(int Line) {
    return T2EEJavaBridgeJNI.JIXCommon_MoveToLine(swigCPtr, this, Line);
  }

  public boolean MoveToFirst() {
    return T2EEJavaBridgeJNI.JIXCommon_MoveToFirst(swigCPtr, this);
  }

  public boolean MoveNext() {
    return T2EEJavaBridgeJNI.JIXCommon_MoveNext(swigCPtr, this);
  }

  /**
   * Values are read three ways: by FieldIndex, by FieldKey (the FromKey forms) or by FieldID (the
   * FromID forms), each a distinct bridge call.
   */
  public int GetItemFlagValue(int FieldIndex) {
    return T2EEJavaBridgeJNI.JIXCommon_GetItemFlagValue(swigCPtr, this, FieldIndex);
  }

  public int GetItemFlagValueFromKey(String FieldKey) {
    return T2EEJavaBridgeJNI.JIXCommon_GetItemFlagValueFromKey(swigCPtr, this, FieldKey);
  }

  public int GetItemFlagValueFromID(int FieldID) {
    return T2EEJavaBridgeJNI.JIXCommon_GetItemFlagValueFromID(swigCPtr, this, FieldID);
  }

  public int GetItemLongValue(int FieldIndex) {
    return T2EEJavaBridgeJNI.JIXCommon_GetItemLongValue(swigCPtr, this, FieldIndex);
  }

  public int GetItemLongValueFromKey(String FieldKey) {
    return T2EEJavaBridgeJNI.JIXCommon_GetItemLongValueFromKey(swigCPtr, this, FieldKey);
  }

  public int GetItemLongValueFromID(int FieldID) {
    return T2EEJavaBridgeJNI.JIXCommon_GetItemLongValueFromID(swigCPtr, this, FieldID);
  }

  public String GetItemValue(int FieldIndex, boolean IsEOLField) {
    return T2EEJavaBridgeJNI.JIXCommon_GetItemValue__SWIG_0(swigCPtr, this, FieldIndex, IsEOLField);
  }

  public String GetItemValue(int FieldIndex) {
    return T2EEJavaBridgeJNI.JIXCommon_GetItemValue__SWIG_1(swigCPtr, this, FieldIndex);
  }

  /**
   * These String-keyed GetItemValue overloads reach different bridge entries from the
   * GetItemValueFromKey pair below.
   */
  public String GetItemValue(String FieldKey, boolean IsEOLField) {
    return T2EEJavaBridgeJNI.JIXCommon_GetItemValue__SWIG_2(swigCPtr, this, FieldKey, IsEOLField);
  }

  public String GetItemValue(String FieldKey) {
    return T2EEJavaBridgeJNI.JIXCommon_GetItemValue__SWIG_3(swigCPtr, this, FieldKey);
  }

  public String GetItemValueFromKey(String FieldKey, boolean IsEOLField) {
    return T2EEJavaBridgeJNI.JIXCommon_GetItemValueFromKey__SWIG_0(swigCPtr, this, FieldKey, IsEOLField);
  }

  public String GetItemValueFromKey(String FieldKey) {
    return T2EEJavaBridgeJNI.JIXCommon_GetItemValueFromKey__SWIG_1(swigCPtr, this, FieldKey);
  }

  public String GetItemValueFromID(int FieldID, boolean IsEOLField) {
    return T2EEJavaBridgeJNI.JIXCommon_GetItemValueFromID__SWIG_0(swigCPtr, this, FieldID, IsEOLField);
  }

  public String GetItemValueFromID(int FieldID) {
    return T2EEJavaBridgeJNI.JIXCommon_GetItemValueFromID__SWIG_1(swigCPtr, this, FieldID);
  }

  public String GetFieldKeyAt(int FieldIndex) {
    return T2EEJavaBridgeJNI.JIXCommon_GetFieldKeyAt(swigCPtr, this, FieldIndex);
  }

  public int GetFieldIDAt(int FieldIndex) {
    return T2EEJavaBridgeJNI.JIXCommon_GetFieldIDAt(swigCPtr, this, FieldIndex);
  }

  public int GetReturnNo() {
    return T2EEJavaBridgeJNI.JIXCommon_GetReturnNo(swigCPtr, this);
  }

  public String GetErrmsg() {
    String errMsg = T2EEJavaBridgeJNI.JIXCommon_GetErrmsg(swigCPtr, this);
    // Null, empty and separator-free messages come back unchanged; TextUtils.isEmpty handles null
    // before contains runs.
    if((!TextUtils.isEmpty(errMsg)) && errMsg.contains("|")) {
      String retStr = errMsg;
      // lastIndexOf keeps earlier separators: "a|b|c" becomes "a|b", and "msg|" becomes "msg".
      int index = errMsg.lastIndexOf("|");
      if(index >= 0) {
        retStr = errMsg.substring(0, index);
      }
      return retStr;
    }
    return errMsg;
  }

  public int GetTotalReturn() {
    return T2EEJavaBridgeJNI.JIXCommon_GetTotalReturn(swigCPtr, this);
  }

  public String GetCookies() {
    return T2EEJavaBridgeJNI.JIXCommon_GetCookies(swigCPtr, this);
  }

  public String GetNextPageId() {
    return T2EEJavaBridgeJNI.JIXCommon_GetNextPageId(swigCPtr, this);
  }

  public String GetFieldInfoAt(int FieldIndex) {
    return T2EEJavaBridgeJNI.JIXCommon_GetFieldInfoAt(swigCPtr, this, FieldIndex);
  }

  public String GetFieldInfoByID(int FieldID) {
    return T2EEJavaBridgeJNI.JIXCommon_GetFieldInfoByID(swigCPtr, this, FieldID);
  }

  /**
   * InitBuffer, AddEOL and GetIXCommonPtr forward only the handle; GetIXCommonPtr returns the
   * bridge's long, which this class never compares with swigCPtr.
   */
  public boolean InitBuffer() {
    return T2EEJavaBridgeJNI.JIXCommon_InitBuffer(swigCPtr, this);
  }

  public boolean AddEOL() {
    return T2EEJavaBridgeJNI.JIXCommon_AddEOL(swigCPtr, this);
  }

  public long GetIXCommonPtr() {
    return T2EEJavaBridgeJNI.JIXCommon_GetIXCommonPtr(swigCPtr, this);
  }

  /**
   * The index and key forms of SetItemQtValue reach separate bridge entries, __SWIG_0 and
   * __SWIG_1.
   */
  public boolean SetItemQtValue(int FieldIndex, int value) {
    return T2EEJavaBridgeJNI.JIXCommon_SetItemQtValue__SWIG_0(swigCPtr, this, FieldIndex, value);
  }

  public boolean SetItemQtValue(String FieldKey, int value) {
    return T2EEJavaBridgeJNI.JIXCommon_SetItemQtValue__SWIG_1(swigCPtr, this, FieldKey, value);
  }

}
