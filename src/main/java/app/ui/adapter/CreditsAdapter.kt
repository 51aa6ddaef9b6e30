package app.ui.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import at.markushi.ui.CircleButton

import app.resource.ids.ViewIds
import app.alarm.core.model.Credit
import app.alarm.ThemeColors

import pl.rentarex.alarmclock.R

/**
 * This is an adapter for the credits list that populates it with a
 * row for each credit from the given list.
 */
class CreditsAdapter(private val context: Context, private val mCreditsList: List<Credit>) : RecyclerView.Adapter<CreditsAdapter.CreditsViewHolder>() {

    /**
     * Colors are resolved once per adapter and reused for every row.
     */
    private val accentColor: Int = ThemeColors.getAccentColor(context)
    private val textColor: Int = ThemeColors.getTextColor(context)

    // ViewHolder is a wrapper for an item in the credits list.
    class CreditsViewHolder(val rootView: ViewGroup) : RecyclerView.ViewHolder(rootView)

    /**
     * The URL is parsed as given and opened with ACTION_VIEW, so the system chooses which app
     * handles it.
     */
    private fun openUrl(url: String?) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        context.startActivity(intent)
    }

    // Updates the ViewHolder contents with the item at the given position.
    override fun onBindViewHolder(holder: CreditsViewHolder, position: Int) {
        holder.rootView.findViewById<TextView>(ViewIds.credits_list_name).text = mCreditsList[position].name
        // The created_by string is a format string. The author is inserted into it as its
        // argument.
        holder.rootView.findViewById<TextView>(ViewIds.credits_list_author).text = context.resources.getString(R.string.created_by, mCreditsList[position].author)
        // The click reads the list at the bound position when the button is pressed, so it opens
        // the URL of whichever credit was bound last.
        holder.rootView.findViewById<CircleButton>(ViewIds.credits_list_url_button).setOnClickListener { openUrl(mCreditsList[position].url) }
    }

    // Returns the number of items the adapter will display.
    override fun getItemCount(): Int {
        return mCreditsList.size
    }

    // Inflates the credits row layout, colors its views and wraps it in
    // a ViewHolder.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreditsViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.credits_list_row, parent, false) as ViewGroup
        val holder = CreditsViewHolder(itemView)
        // The colors are the same for every row, so they are applied once at creation rather than
        // on each bind.
        holder.rootView.findViewById<TextView>(ViewIds.credits_list_name).setTextColor(textColor)
        holder.rootView.findViewById<TextView>(ViewIds.credits_list_author).setTextColor(textColor)
        holder.rootView.findViewById<CircleButton>(ViewIds.credits_list_url_button).setColor(accentColor)
        return holder
    }
}
