package welnotia

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.common.base.BaseActivity
import app.main.entity.CreateResult
import com.bumptech.glide.Glide
import com.tortevia.wallpaperaccts.R

/**
 * The result of one AI create (opened by the creating page once the picture is there): the
 * painted picture and the prompt it was painted from.
 */
class AIDetailResultActivity : BaseActivity() {
    companion object {
        fun startActivity(context: Activity, result: CreateResult) {
            val intent = Intent(context, AIDetailResultActivity::class.java)
            intent.putExtra("extra_result", result)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ai_detail_result
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val result = intent.getSerializableExtra("extra_result") as? CreateResult
        if (result == null) {
            finish()
            return
        }
        findViewById<TextView>(R.id.ai_result_keyword).text = result.userKeyWord ?: ""
        Glide.with(this).load(result.aiResult.url).into(findViewById<ImageView>(R.id.ai_result_image))
    }
}
