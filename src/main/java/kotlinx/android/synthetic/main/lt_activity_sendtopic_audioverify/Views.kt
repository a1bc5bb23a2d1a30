// The views of layout lt_activity_sendtopic_audioverify as the screens name them (what kotlin-android-extensions made).
package kotlinx.android.synthetic.main.lt_activity_sendtopic_audioverify

import android.support.v4.app.Fragment
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.evdanix.duiba.luntan.R

/**
 * Looks up through the fragment's view, which exists only between onCreateView and onDestroyView;
 * outside that range the lookup gives null. The cast to T is unchecked, so a wrong declared type
 * fails with ClassCastException when the property is read.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val Fragment.sendCode__button: View get() = find(R.id.sendCode__button)
val Fragment.sendCode__error: View get() = find(R.id.sendCode__error)
val Fragment.lt_verify_close: View get() = find(R.id.lt_verify_close)
val Fragment.verifyCode_picsend: View get() = find(R.id.verifyCode_picsend)
val Fragment.timer__verifybutton: TextView get() = find(R.id.timer__verifybutton)
/**
 * The six code cells are separate properties, tverifycode1 to tverifycode6, so code that sets them
 * addresses each by name rather than by index.
 */
val Fragment.tverifycode1: TextView get() = find(R.id.tverifycode1)
val Fragment.tverifycode2: TextView get() = find(R.id.tverifycode2)
val Fragment.tverifycode3: TextView get() = find(R.id.tverifycode3)
val Fragment.tverifycode4: TextView get() = find(R.id.tverifycode4)
val Fragment.tverifycode5: TextView get() = find(R.id.tverifycode5)
val Fragment.tverifycode6: TextView get() = find(R.id.tverifycode6)
val Fragment.verifyCode__phone: TextView get() = find(R.id.verifyCode__phone)
/**
 * The only EditText among these properties.
 */
val Fragment.verifyCode__edit: EditText get() = find(R.id.verifyCode__edit)
