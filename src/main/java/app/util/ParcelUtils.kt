package app.util

import app.billing.DrawableIds
import app.billing.IdResources
import app.billing.LayoutResources

import androidx.core.app.NotificationCompat

import measurement.script.Scope

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.widget.RemoteViews

import androidx.core.math.MathUtils

import measurement.script.FunctionCall
import measurement.script.ScriptEvaluator
import measurement.script.ScriptFunction
import measurement.script.ScriptObject
import measurement.script.ScriptValue

import coroutines.CompletedExceptionally
import coroutines.JobSupportKt
import coroutines.ScopeCoroutine

import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.text.DecimalFormat
import java.util.ArrayList

import javax.net.ssl.SSLPeerUnverifiedException

import keum.daniel25.compass.MainActivity
import keum.daniel25.compass.stepcounterutlis.StepCountService

import kotlinx.serialization.builtins.nullable

abstract class ParcelUtils {

    @Throws(SSLPeerUnverifiedException::class)
    abstract fun checkPeerCertificates(hostname: String, certificates: List<*>): List<*>

    companion object {
        /**
         * 다음 Parcel 항목을 Bundle로 읽습니다.
         *
         * @param parcel 읽어들일 Bundle 데이터가 있는 Parcel
         * @return 이전에&#32;작성된 Bundle 데이터와 동일한 내용을 포함하는 새 Bundle&#32;인스턴스입니다.
         */
        fun readBundle(param: Int, parcel: Parcel): Bundle? {
            val len = readFieldSize(param, parcel)
            // The position is taken after readFieldSize, so it points at the payload start for
            // both the short and the extended size form.
            val save = parcel.dataPosition()
            if (len == 0) {
                return null // 파라미터의 길이 정보가 없으면 null 반환
            }
            val bundle = parcel.readBundle() // Bundle 데이터 읽기
            // The reader jumps to the declared end rather than trusting what readBundle consumed,
            // so padding or unread bytes never shift the next field. A zero size returns before
            // this and leaves the position untouched.
            parcel.setDataPosition(save + len) // 다음 데이터 위치로 이동
            return bundle
        }

        /**
         * 다음 Parcel&#32;항목을 바이트 배열로 읽습니다.
         *
         * @param parcel 읽어들일 바이트 배열이 포함된 Parcel
         * @return 이전에 기록된 데이터와 동일한 내용을 포함하는 새 바이트 배열 인스턴스입니다.
         * 필드 크기가 0인 경우 null을 반환합니다.
         */
        fun readByteArray(param: Int, parcel: Parcel): ByteArray? {
            val len = readFieldSize(param, parcel)
            val save = parcel.dataPosition()
            if (len == 0) {
                return null // 파라미터의 길이 정보가 없으면 null 반환
            }
            val bArray = parcel.createByteArray() // 바이트 배열 데이터 읽기
            parcel.setDataPosition(save + len) // 다음 데이터 위치로 이동
            return bArray
        }

        /**
         * 다음 Parcel&#32;항목을 정수 배열로 읽습니다.
         *
         * @param parcel 읽어들일 정수 배열이 포함된 Parcel
         * @return 이전에 기록된 Parcel&#32;항목 집합과 동일한 내용을 포함하는 새 IntegerArrayList&#32;인스턴스입니다.
         */
        fun readIntList(param: Int, parcel: Parcel): ArrayList<Int>? {
            val len = readFieldSize(param, parcel)
            val save = parcel.dataPosition()
            if (len == 0) {
                return null // 파라미터의 길이 정보가 없으면 null 반환
            }
            val iList = ArrayList<Int>()
            val listLen = parcel.readInt() // 정수 배열의 길이 읽기
            for (i in 0 until listLen) {
                iList.add(parcel.readInt()) // 정수 읽기
            }
            parcel.setDataPosition(save + len) // 다음 데이터 위치로 이동
            return iList // 읽어들인 정수 배열 반환
        }

        /**
         * 다음 Parcel&#32;항목을 Parcelable 객체로 읽습니다.
         *
         * @param parcel 읽어들일 Parcelable 객체가 포함된 Parcel
         * @return 이전에 기록된 Parcelable과 동일한 값을 가진 새 Parcelable 인스턴스입니다.
         * 필드 크기가 0인 경우 null을 반환합니다.
         */
        fun readParcelable(parcel: Parcel, param: Int, creator: Parcelable.Creator<out Parcelable>): Parcelable? {
            val len = readFieldSize(param, parcel)
            val save = parcel.dataPosition()
            if (len == 0) {
                return null // 파라미터의 길이 정보가 없으면 null 반환
            }
            val p = creator.createFromParcel(parcel)
            parcel.setDataPosition(save + len) // 다음 데이터 위치로 이동
            return p // Parcelable 객체 반환
        }

        /**
         * 이전에 Parcel에 기록된 문자열을 읽습니다. 필드 크기가 0이면 null을 반환합니다.
         *
         * @param parcel 이전에 작성된 문자열을 읽을 Parcel
         * @return 이전에&#32;기록된&#32;문자열과 같은&#32;문자열입니다.
         */
        fun readString(param: Int, parcel: Parcel): String? {
            val len = readFieldSize(param, parcel)
            val save = parcel.dataPosition()
            if (len == 0) {
                return null
            }
            val s = parcel.readString()
            parcel.setDataPosition(save + len)
            return s
        }

        /**
         * 이전에 Parcel에 기록된 문자열 배열 항목을 읽습니다.
         *
         * @param parcel 문자열을 읽을 Parcel
         * @return 이전에 작성된 문자열과 동일한 새 문자열 배열 항목입니다.
         * 필드 크기가 0인 경우 null을 반환합니다.
         */
        fun readStringArray(param: Int, parcel: Parcel): Array<String>? {
            val len = readFieldSize(param, parcel)
            val save = parcel.dataPosition()
            if (len == 0) {
                return null
            }
            val strings = parcel.createStringArray()
            parcel.setDataPosition(save + len)
            return strings
        }

        /**
         * 다음 Parcel&#32;항목을 문자열 배열 항목으로 읽습니다.
         *
         * @param parcel 읽을 문자열 배열이 포함된 Parcel
         * @return 이전에&#32;기록된&#32;문자열&#32;항목&#32;집합과&#32;동일한&#32;내용을&#32;가진&#32;새로운&#32;ArrayList&#32;인스턴스입니다.
         */
        fun readStringList(param: Int, parcel: Parcel): ArrayList<String>? {
            val len = readFieldSize(param, parcel)
            val save = parcel.dataPosition()
            if (len == 0) {
                return null
            }
            val strings = parcel.createStringArrayList()
            parcel.setDataPosition(save + len)
            return strings
        }

        /**
         * 이전에 Parcel에 기록된 요소 배열(Parcelable)을 읽습니다.
         *
         * @param parcel 읽을 요소 배열이 포함된 Parcel
         * @param creator Parcelable 인터페이스를 가진 객체를 생성하는 CREATOR 인스턴스입니다.
         * @return 이전에 기록된 요소와 동일한 새로운 배열 항목입니다.
         */
        fun <T> readTypedArray(parcel: Parcel, param: Int, creator: Parcelable.Creator<T>): Array<T>? {
            val len = readFieldSize(param, parcel)
            val save = parcel.dataPosition()
            if (len == 0) {
                return null
            }
            val users = parcel.createTypedArray(creator)
            parcel.setDataPosition(save + len)
            return users
        }

        /**
         * 다음 Parcel&#32;항목을 객체 목록으로 읽습니다. 목록 요소는 Parcelable 인터페이스를 구현해야 합니다.
         *
         * @param parcel 읽을 요소 배열이 포함된 Parcel
         * @param creator Parcelable 인터페이스를 가진 객체를 생성하는 CREATOR 인스턴스입니다.
         * @return 이전에&#32;기록된&#32;객체와&#32;동일한&#32;요소를&#32;가진&#32;새&#32;ArrayList&#32;인스턴스입니다.
         */
        fun <T> readTypedList(parcel: Parcel, param: Int, creator: Parcelable.Creator<T>): ArrayList<T>? {
            val len = readFieldSize(param, parcel)
            val save = parcel.dataPosition()
            if (len == 0) {
                return null
            }
            val typedList = parcel.createTypedArrayList(creator)
            parcel.setDataPosition(save + len)
            return typedList
        }

        fun skipField(param: Int, parcel: Parcel) {
            val size = readFieldSize(param, parcel)
            // This works for both size forms because readFieldSize has already consumed any
            // extended size int.
            parcel.setDataPosition(parcel.dataPosition() + size)
        }

        /**
         * 파라미터 헤더에서 필드 크기를 읽습니다. 상위 16비트가 0xFFFF이면 다음 int를 크기로 읽습니다.
         *
         * @param param&#32;이전에&#32;기록된&#32;디스크립션&#32;타입과&#32;크기를&#32;포함한&#32;파라미터입니다.
         *
         * @return 이전에 작성된 데이터의 크기입니다. 0은 null, 빈 객체 또는 빈 배열을 나타냅니다.
         */
        fun readFieldSize(param: Int, parcel: Parcel): Int {
            // The upper 16 bits hold the size unless they are all ones, in which case the size is
            // the next int and is consumed from the parcel. For example, param 0x00080003 gives
            // size 8 and reads nothing more.
            if (param and -0x10000 != -0x10000) {
                return param shr 16 and 0x0000FFFF // 상위 비트
            }
            return parcel.readInt()
        }

        /**
         * 객체 헤더를 읽고 검증한 뒤 객체 데이터의 끝 위치를 반환합니다.
         */
        fun validateObjectHeader(parcel: Parcel): Int {
            // The size is read before the header check, so an extended size consumes its int even
            // when the header turns out to be wrong.
            val header = parcel.readInt()
            val size = readFieldSize(header, parcel)
            val start = parcel.dataPosition()
            // 하위 16비트가 객체 헤더 ID(0x4f45)여야 한다
            if (header and 0xffff != 0x4f45) {
                throw ParseException("Expected object header. Got 0x" + Integer.toHexString(header), parcel)
            }
            val end = size + start
            // The end < start test catches int overflow of size + start. For example, start 100
            // and size 40 give end 140, which must not pass dataSize().
            if (end < start || end > parcel.dataSize()) {
                throw ParseException("Size read is invalid start=$start end=$end", parcel)
            }
            return end
        }

        fun validateSize(parcel: Parcel, size: Int, expected: Int) {
            if (size != expected) {
                val hexSize = Integer.toHexString(size) // 크기를 16진수로 변환
                val errorMessage = "Expected size $expected got $size (0x$hexSize)"
                throw ParseException(errorMessage, parcel)
            }
        }

        /**
         * Parcel에서 int 값을 읽습니다. 파라미터 헤더의 설명에 지정된 필드 크기가 예상대로 예상한 데이터 필드
         * 크기와 다를 경우 예외를 발생시킵니다.
         *
         * @param parcel int 파라미터를 읽을 Parcel
         * @param param int 파라미터를 설명하는 헤더 데이터
         * @return 읽은 int 값입니다.
         */
        fun readIntField(param: Int, parcel: Parcel): Int {
            validateFixedSize(parcel, param, 4)
            return parcel.readInt()
        }

        fun readBoolean(param: Int, parcel: Parcel): Boolean {
            validateFixedSize(parcel, param, 4)
            // Any nonzero int reads as true, not only 1.
            return parcel.readInt() != 0
        }

        fun readByte(param: Int, parcel: Parcel): Byte {
            validateFixedSize(parcel, param, 4)
            // The whole 4-byte int is read and only its low 8 bits are kept. For example, 0x1FF
            // becomes -1.
            return parcel.readInt().toByte()
        }

        fun readFloat(param: Int, parcel: Parcel): Float {
            validateFixedSize(parcel, param, 4)
            return parcel.readFloat()
        }

        fun validateFixedSize(parcel: Parcel, param: Int, expected: Int) {
            // Unlike validateSize, this reads the size itself, so it may consume an extended size
            // int before comparing.
            val size = readFieldSize(param, parcel)
            if (size != expected) {
                val hexSize = Integer.toHexString(size) // 크기를 16진수로 변환
                val errorMessage = "Expected size $expected got $size (0x$hexSize)"
                throw ParseException(errorMessage, parcel)
            }
        }

        /**
         * Parcel에서 읽은 필드에 의해 판별된 null을 포함할 수 있는 int를 읽습니다.
         *
         * @param parcel&#32;null이&#32;포함된&#32;int&#32;값을&#32;읽을&#32;Parcel
         * @param param&#32;null이&#32;포함된&#32;길이를&#32;가진&#32;int&#32;데이터를&#32;나타내는&#32;파라미터
         * @return&#32;null이&#32;포함된&#32;int&#32;값
         */
        fun readNullableInt(param: Int, parcel: Parcel): Int? {
            val len = readFieldSize(param, parcel)
            // There is no position save here. A zero size returns null with nothing read, and any
            // other size must be exactly 4.
            if (len == 0) {
                return null
            }
            validateSize(parcel, len, 4)
            return parcel.readInt()
        }

        fun readNullableFloat(param: Int, parcel: Parcel): Float? {
            val len = readFieldSize(param, parcel)
            if (len == 0) {
                return null
            }
            validateSize(parcel, len, 4)
            return parcel.readFloat()
        }

        /**
         * Parcel에서 long 값을 읽습니다. 파라미터 헤더의 설명에 지정된 필드 크기가 예상대로 예상한 데이터 필드
         * 크기와 다를 경우 예외를 발생시킵니다.
         *
         * @param parcel Long 파라미터를 읽을 Parcel
         * @param param Long 데이터를 디스크립션하는 파라미터
         * @return 읽은 long 값입니다.
         */
        fun readLongField(param: Int, parcel: Parcel): Long {
            validateFixedSize(parcel, param, 8)
            return parcel.readLong()
        }

        /**
         * Parcel에서 바이너리 객체의 IBinder 참조를 읽습니다.
         *
         * @param parcel IBinder 데이터가 있는 Parcel
         * @return 읽은 IBinder 참조입니다.
         */
        fun readBinder(param: Int, parcel: Parcel): IBinder? {
            val len = readFieldSize(param, parcel)
            val save = parcel.dataPosition()
            if (len == 0) {
                return null
            }
            val binder = parcel.readStrongBinder() // IBinder 객체를 읽음
            parcel.setDataPosition(save + len)
            return binder
        }

        /**
         * 상태 코드를 이름 문자열로 변환합니다.
         */
        public fun statusCodeToString(statusCode: Int): String {
            return when (statusCode) {
                -1 -> "SUCCESS_CACHE"
                0 -> "SUCCESS"
                2 -> "SERVICE_VERSION_UPDATE_REQUIRED"
                3 -> "SERVICE_DISABLED"
                4 -> "SIGN_IN_REQUIRED"
                5 -> "INVALID_ACCOUNT"
                6 -> "RESOLUTION_REQUIRED"
                7 -> "NETWORK_ERROR"
                8 -> "INTERNAL_ERROR"
                10 -> "DEVELOPER_ERROR"
                13 -> "ERROR"
                14 -> "INTERRUPTED"
                15 -> "TIMEOUT"
                16 -> "CANCELED"
                17 -> "API_NOT_CONNECTED"
                18 -> "DEAD_CLIENT"
                19 -> "REMOTE_EXCEPTION"
                20 -> "CONNECTION_SUSPENDED_DURING_CALL"
                21 -> "RECONNECTION_TIMED_OUT_DURING_UPDATE"
                22 -> "RECONNECTION_TIMED_OUT"
                else -> "unknown status code: $statusCode"
            }
        }

        fun checkNotNull(param: Any?, param1: String) {
            if (param == null) {
                throw NullPointerException(param1)
            }
        }

        fun checkNonNegative(param: Int) {
            if (param < 0) {
                throw IllegalArgumentException()
            }
        }

        fun applyFontWeightAdjustment(configuration: Configuration, typeface: Typeface?): Typeface? {
            // fontWeightAdjustment exists only from API 31. Integer.MAX_VALUE marks it as
            // undefined, and 0 means no change, so both of these return null.
            if (Build.VERSION.SDK_INT < 31)
                return null;
            if (configuration.fontWeightAdjustment != Integer.MAX_VALUE) {
                if (configuration.fontWeightAdjustment == 0) {
                    return null
                }
                if (typeface == null) {
                    return null
                }

                // The bounds 1 and 1000 match the weight range Typeface.create accepts. For
                // example, weight 400 with an adjustment of 300 asks for 700.
                val adjustedWeight = MathUtils.clamp(configuration.fontWeightAdjustment + typeface.weight, 1, 1000) // 폰트 가중치 조정
                return Typeface.create(typeface, adjustedWeight, typeface.isItalic)
            }
            return null
        }

        @Throws(Throwable::class)
        fun callUndispatched(it: ScopeCoroutine, retValue: ScopeCoroutine, completion: Function2<ScopeCoroutine, ScopeCoroutine, Any?>): Any? {
            // A thrown exception is wrapped in CompletedExceptionally instead of propagating, so it goes through it.makeCompletingOnce
            // the same way a returned value does. It is rethrown below if the state comes back as
            // CompletedExceptionally.
            val value: Any? = try {
                completion.invoke(retValue, it)
            } catch (e: Throwable) {
                CompletedExceptionally(false, e)
            }
            var result: Any? = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
            if (value !== result) {
                val state = it.makeCompletingOnce(value)
                // A state equal to JobSupportKt.COMPLETING_WAITING_CHILDREN leaves the result as COROUTINE_SUSPENDED.
                if (state !== JobSupportKt.COMPLETING_WAITING_CHILDREN) {
                    if (state is CompletedExceptionally) {
                        throw state.cause
                    }
                    result = JobSupportKt.unboxState(state)
                }
            }
            return result
        }

        /**
         * 이름으로 함수를 찾아 호출합니다. 함수가 없으면 hasOwnProperty만 처리합니다.
         */
        fun invokeFunction(
            scriptObject: ScriptObject,
            call: FunctionCall,
            scope: Scope,
            arguments: ArrayList<ScriptValue>
        ): ScriptValue {
            val valueName = call.name
            if (scriptObject.has(valueName)) {
                val obj = scriptObject.get(valueName)
                if (obj is ScriptFunction) {
                    return obj.call(scope, arguments) // 함수 호출
                }
                throw IllegalArgumentException("$valueName is not a function")
            }
            // hasOwnProperty is reached only when the object has no property by that name. A
            // property named hasOwnProperty that is not a function throws above.
            if ("hasOwnProperty" == valueName) {
                ScriptFunction.checkArgumentCount("hasOwnProperty", 1, arguments)
                // 인자를 평가한 이름이 객체에 있는지 확인
                val argument = arguments.get(0)
                // The argument is evaluated through scope.evaluator first, and the resulting value's
                // asString() is what gets looked up on the object.
                if (scriptObject.has((scope.evaluator as ScriptEvaluator).evaluate(scope, argument).asString())) {
                    return ScriptValue.TRUE
                } else {
                    return ScriptValue.FALSE
                }
            } else {
                throw IllegalArgumentException("Object has no function $valueName")
            }
        }

        fun outOfBoundsMessage(index: Int, size: Int, desc: String): String {
            // A negative index is reported before the size is checked, so a negative index with a
            // negative size still gets the index message.
            return if (index < 0) {
                com.google.common.base.Strings.lenientFormat("%s (%s) must not be negative", desc, index)
            } else if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            } else {
                com.google.common.base.Strings.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
            }
        }

        /**
         * 폰트 버퍼에서 'meta' 테이블을 찾아 이모지 메타데이터 목록을 읽습니다.
         *
         * @param buffer 폰트 데이터가 있는 버퍼
         * @return 읽은 메타데이터 목록입니다.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readMetadataTable(buffer: MappedByteBuffer): androidx.emoji2.text.flatbuffer.MetadataList {
            var buffer: ByteBuffer = buffer
            // Working on a duplicate keeps the caller's buffer position and byte order unchanged.
            buffer = buffer.duplicate()
            buffer.order(ByteOrder.BIG_ENDIAN)
            buffer.position(buffer.position() + Int.SIZE_BYTES)
            // The leading 4 bytes are skipped, and the table count is read as unsigned 16-bit.
            // More than 100 tables is rejected before any record is walked.
            val shortCount = buffer.short.toInt() and 0xffff
            // 안전성 체크: 테이블 수
            if (shortCount > 100) {
                throw IOException("Cannot read metadata.")
            }
            // This skips the three 16-bit fields after the count, so the position lands on the
            // first 16-byte table record.
            buffer.position(buffer.position() + Short.SIZE_BYTES + Short.SIZE_BYTES + Short.SIZE_BYTES)
            var metaStart: Long = -1
            for (i in 0 until shortCount) {
                val tag = buffer.int
                // 체크섬.
                buffer.position(buffer.position() + Int.SIZE_BYTES)
                // The offset is unsigned 32-bit, so it is masked into a Long to keep values above
                // Int.MAX_VALUE positive.
                val offset = buffer.int.toLong() and 0xffffffffL
                // 길이.
                buffer.position(buffer.position() + Int.SIZE_BYTES)
                if (1835365473 == tag) { // 메타문자열의 태그는 0x6d657461 = 1835365473
                    metaStart = offset
                    break
                }
            }
            if (metaStart != -1L) {
                val diff: Int = (metaStart - buffer.position()).toInt()
                buffer.position(buffer.position() + diff)
                // This skips three 4-byte header fields of the meta table, so the next int is the
                // count of data map records.
                buffer.position(buffer.position() + Int.SIZE_BYTES + Int.SIZE_BYTES + Int.SIZE_BYTES)
                val listSize: Long = buffer.int.toLong() and 0xffffffffL
                for (k in 0 until listSize) {
                    val tag = buffer.int
                    val start = buffer.int.toLong() and 0xffffffffL // 시작 위치
                    // Each data map record is three ints. The third is read only to advance to the
                    // next record.
                    buffer.int
                    // 'Emji' 또는 'emji' 데이터 맵 태그인지 확인
                    if (1164798569 == tag || 1701669481 == tag) {
                        // The map's start is relative to the meta table, so metaStart is added to
                        // make it absolute in the buffer.
                        buffer.position((start + metaStart).toInt())
                        val b = androidx.emoji2.text.flatbuffer.MetadataList()
                        // The data inside the map is read little-endian, unlike the big-endian
                        // tables before it. The duplicate's order is switched here only after the
                        // position is set.
                        buffer.order(ByteOrder.LITTLE_ENDIAN)
                        val vTableOffset = buffer.getInt(buffer.position())
                        val vTable = buffer.position() + vTableOffset
                        b.__init(vTable, buffer)
                        return b
                    }
                }
            }
            throw IOException("Cannot read metadata.")
        }

        fun checkElementIndex(index: Int, size: Int) {
            if (index >= 0 && index < size) {
                return
            }
            val message: String
            // A negative index is reported before the size is checked. A nonnegative index with a
            // negative size throws IllegalArgumentException instead of IndexOutOfBoundsException.
            if (index >= 0) {
                if (size < 0) {
                    throw IllegalArgumentException("negative size: $size")
                }
                message = com.google.common.base.Strings.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                message = com.google.common.base.Strings.lenientFormat("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }

        fun checkFromToIndex(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex < 0 || toIndex < fromIndex || toIndex > size) {
                throw IndexOutOfBoundsException(
                    if (fromIndex < 0 || fromIndex > size) outOfBoundsMessage(
                        fromIndex,
                        size,
                        "start index"
                    ) else if (toIndex < 0 || toIndex > size) outOfBoundsMessage(
                        toIndex,
                        size,
                        "end index"
                    ) else com.google.common.base.Strings.lenientFormat(
                        "end index (%s) must not be less than start index (%s)", toIndex, fromIndex
                    )
                )
            }
        }

        fun validateReadEnd(end: Int, parcel: Parcel) {
            // After an object's fields are read, the position must sit exactly on the end from
            // validateObjectHeader. Reading short of it or past it both throw.
            if (parcel.dataPosition() != end) {
                throw ParseException(
                    "Overread allowed size end=$end", parcel
                )
            }
        }

        fun checkArgument(errorMessage: String, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(errorMessage)
            }
        }

        fun toColorStateList(drawable: Drawable): ColorStateList? {
            if (drawable is ColorDrawable) {
                return ColorStateList.valueOf(drawable.color)
            }
            if (Build.VERSION.SDK_INT >= 29 && drawable is ColorStateListDrawable) {
                return drawable.colorStateList
            }
            return null
        }

        /** 바이트가 `10xxxxxx` 형태의 연속 바이트가 아니면 true를 반환합니다.  */
        fun isNotUtf8Continuation(b: Byte): Boolean {
            // Byte is signed, so continuation bytes 0x80 to 0xBF are -128 to -65. For example,
            // 0xBF (-65) gives false, 0xC0 (-64) gives true, and any ASCII byte gives true.
            return b > -65
        }

        fun withStep(range: IntRange, step: Int): IntProgression {
            if (step <= 0) {
                throw IllegalArgumentException("Step must be positive, was: $step.")
            }
            // The step passed in must be positive. Its sign is then taken from range.step, so a range
            // with step <= 0 gets -step.
            val d = IntProgression.fromClosedRange(range.first, range.last, if (range.step > 0) step else -step)
            return d
        }

        /** 0부터 [end] 직전까지의 범위를 만듭니다.  */
        fun untilRange(end: Int): IntRange {
            // end - 1 would overflow to Int.MAX_VALUE for Int.MIN_VALUE, so that case returns
            // IntRange.EMPTY directly.
            if (end <= Int.MIN_VALUE) {
                return IntRange.EMPTY
            }
            return IntRange(0, end - 1)
        }

        fun mergeContext(
            coroutineContext: kotlin.coroutines.CoroutineContext,
            context: kotlin.coroutines.CoroutineContext
        ): kotlin.coroutines.CoroutineContext {
            return if (context === kotlin.coroutines.EmptyCoroutineContext)
                coroutineContext
            else coroutineContext + context
        }

        fun <T : Any> wrapIfNotSafe(delegate: kotlinx.serialization.KSerializer<T>): kotlinx.serialization.KSerializer<T?> {
            return delegate.nullable
        }

        fun clampToSafeRange(value: Long): Long {
            // The bounds are plus and minus (2^62 - 1). Values outside them are clamped to the
            // nearest bound.
            return if (value < -4611686018427387903L) -4611686018427387903L else if (value > 4611686018427387903L) 4611686018427387903L else value
        }

        fun isNonSafeHttpMethod(method: String): Boolean {
            // The comparison is case-sensitive, so "get" or "head" count as not GET or HEAD.
            return method != "GET" && method != "HEAD"
        }

        /**
         * 걸음 수와 칼로리를 표시하는 알림을 만들어 게시하고 반환합니다.
         */
        @JvmStatic
        fun showStepNotification(
            stepCountService: StepCountService,
            currentSteps: Float,
            calorie: Float
        ): Notification {
            val notificationManager =
                stepCountService.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // NotificationChannel 생성
            val channelId = "my_channel_id"
            val channelName = "My Channel"
            val channel = NotificationChannel(
                channelId,
                channelName,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.description = "Step Count Service Notifications"
            // Creating a channel whose id already exists does not recreate it. Only its name and
            // description can change, so this is repeated on every update.
            notificationManager.createNotificationChannel(channel)
            val customView = RemoteViews(
                stepCountService.packageName,
                LayoutResources.custom_notification
            )
            val decimalFormat = DecimalFormat("#,###")
            // The pattern groups thousands and drops the fraction. For example, 12345.0 shows as
            // "12,345".
            val decimalStep = decimalFormat.format(currentSteps)
            customView.setTextViewText(IdResources.step_count_text, "$decimalStep")
            // The calorie value shows with one decimal place in the default locale. For example,
            // 52.36 shows as "52.4".
            customView.setTextViewText(IdResources.calorie_text, "%.1f".format(calorie))
            val resultIntent = Intent(stepCountService, MainActivity::class.java)
            resultIntent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            val resultPendingIntent: PendingIntent?
            // TaskStackBuilder 환경 설정
            val stackBuilder = TaskStackBuilder.create(stepCountService)
            stackBuilder.addNextIntentWithParentStack(resultIntent)
            // PendingIntent 획득
            resultPendingIntent = stackBuilder.getPendingIntent(
                0,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // 알림 빌더 생성 및 설정
            val notificationBuilder = NotificationCompat.Builder(stepCountService, channelId)
            notificationBuilder.setSmallIcon(DrawableIds.footprint_fill_24px)
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
            notificationBuilder.setCategory(NotificationCompat.CATEGORY_SERVICE)
            notificationBuilder.setOngoing(true)
            notificationBuilder.setSilent(true)
            notificationBuilder.setContentIntent(resultPendingIntent)
            notificationBuilder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
            notificationBuilder.setCustomContentView(customView)
            val builder = notificationBuilder.build()
            // ID 1로 알림을 게시한다.
            notificationManager.notify(1, builder)
            return builder;
        }
    }
}
