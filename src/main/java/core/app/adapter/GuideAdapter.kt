package core.app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.welnotia.R
import core.app.model.StepItem

/**
 * The choices of one guide step. A pick locks the grid until the screen either shows the next
 * step ([setItems]) or gives the pick back after a failed picture ([release]).
 */
class GuideAdapter(items: List<StepItem>) : RecyclerView.Adapter<GuideAdapter.Holder>() {
    private val items = items.toMutableList()
    private var listener: ((StepItem, Int) -> Unit)? = null
    private var locked = false

    class Holder(val name: TextView) : RecyclerView.ViewHolder(name)

    fun setListener(listener: (StepItem, Int) -> Unit) {
        this.listener = listener
    }

    fun setItems(list: List<StepItem>) {
        items.clear()
        items.addAll(list)
        locked = false
        notifyDataSetChanged()
    }

    fun release() {
        locked = false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_guide_step, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.name.text = item.name
        holder.name.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (locked || index == RecyclerView.NO_POSITION) return@setOnClickListener
            locked = true
            listener?.invoke(items[index], index)
        }
    }

    override fun getItemCount(): Int = items.size
}
