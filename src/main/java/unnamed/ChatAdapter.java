/*
 * Binds live chat items into two row layouts chosen by typeOf: ban and all-ban state items get a
 * fixed notice line, and the rest are drawn as styled text in the same live_text view. Type 142
 * messages show the sender name and a colon in a colour chosen by role, then either a small
 * emotion image or the message text in white. Type 10000 system messages show a system icon span
 * and a grey label at 12dp. Items come from PagedAdapter's getItem and must be IUserData.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.vallenix.tutor.live.common.data.Team;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.conan.AllBanState;
import com.vallenix.tutor.live.engine.conan.Ban;
import com.vallenix.tutor.live.engine.conan.SendMessage;
import com.vallenix.tutor.live.engine.conan.Unban;
import com.vallenix.tutor.live.engine.conan.basic.SystemMessage;

/**
 * 直播 - 聊天的adapter
 */
public final class ChatAdapter extends PagedAdapter {
    private ChatAdapterListener listener;

    private TeamHolder teamHolder;

    @Override
    public final int typeOf(Object obj) {
        // The layout resource id itself serves as the view type, and onBindViewHolder compares
        // against the same id. An item that is not an IUserData makes this cast throw.
        IUserData msgItem = (IUserData) obj;
        if (msgItem instanceof Ban || msgItem instanceof AllBanState || msgItem instanceof Unban) {
            return R.layout.live_adapter_live_chat_baninfo;
        } else {
            return R.layout.live_adapter_live_chat_item;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        if (itemHolder.getItemViewType() == R.layout.live_adapter_live_chat_baninfo) {
            IUserData msgItem = (IUserData)getItem(position);
            TextView banInfo = (TextView)itemHolder.itemView.findViewById(R.id.live_text);
            if (msgItem instanceof Ban) {
                banInfo.setText("你已经被禁言");
            } else if (msgItem instanceof AllBanState) {
                // allBan chooses between the wording for turning all-ban on and the wording for
                // lifting it.
                if (((AllBanState) msgItem).allBan) {
                    banInfo.setText("已开启全员禁言");
                } else {
                    banInfo.setText("已解除全员禁言");
                }
            } else if (msgItem instanceof Unban) {
                banInfo.setText("你已经被解除禁言");
            }
            return;
        }

        IUserData msgItem = (IUserData)getItem(position);
        TextView messageView = (TextView)itemHolder.itemView.findViewById(R.id.live_text);
        // Only types 142 and 10000 set text here. Any other type leaves the TextView as it was.
        switch (msgItem.getType()) {
            case 142: {
                SendMessage message = (SendMessage) msgItem;
                // This stays 0 unless a rich message of type 2 carries #1, #2 or #3. These are the
                // same codes LiveChatView sends from its awesome, happy and unhappy buttons, and
                // they map to the drawables of those names.
                int emotionId = 0;
                // 表情消息
                if (message.richMessageType == 2) {
                    if (TextUtils.equals(message.content, "#2")) {
                        emotionId = R.drawable.live_chat_icon_happy_small;
                    } else if (TextUtils.equals(message.content, "#1")) {
                        emotionId = R.drawable.live_chat_icon_awesome_small;
                    } else if (TextUtils.equals(message.content, "#3")) {
                        emotionId = R.drawable.live_chat_icon_unhappy_small;
                    }
                }
                if (emotionId != 0) {
                    int color = StringResources.getColor(R.color.live_color_66FFFFFF);
                    // Teachers get the FF60C15B colour. Students and unknown senders get FFFFCF82
                    // only for their own messages. Everyone else keeps 66FFFFFF.
                    switch (message.getSendRole()) {
                        case STUDENT:
                        case UNKNOWN:
                            if (message.isMy) {
                                color = StringResources.getColor(R.color.live_color_FFFFCF82);
                            }
                            break;
                        case TEACHER:
                            color = StringResources.getColor(R.color.live_color_FF60C15B);
                            break;
                        default:
                            color = StringResources.getColor(R.color.live_color_66FFFFFF);
                    }
                    // The img src is the drawable resource id written as a decimal string, and it
                    // is handed to DrawableImageGetter when Html.fromHtml reaches the tag.
                    DrawableImageGetter drawableGetter = new DrawableImageGetter(ApplicationHolder.getApplication());
                    messageView.setText(
                            SpannableBuilder.create().append(NameHelper.withDefaultName(message.getNickname(), message.getUserId()))
                                    .append(": ").extendRange().color(color).append(
                                            Html.fromHtml("<img src=\"" + emotionId + "\" />", drawableGetter, null)
                                    ).build());
                } else {
                    // The plain-text path picks the role colour the same way as the emotion path,
                    // then applies white to the message body.
                    int color = StringResources.getColor(R.color.live_color_66FFFFFF);
                    switch (message.getSendRole()) {
                        case STUDENT:
                        case UNKNOWN:
                            if (message.isMy) {
                                color = StringResources.getColor(R.color.live_color_FFFFCF82);
                            }
                            break;
                        case TEACHER:
                            color = StringResources.getColor(R.color.live_color_FF60C15B);
                            break;
                        default:
                            color = StringResources.getColor(R.color.live_color_66FFFFFF);
                    }
                    messageView.setText(
                            SpannableBuilder.create().append(NameHelper.withDefaultName(message.getNickname(), message.getUserId()))
                                    .append(": ").extendRange().color(color).append(message.content)
                                    .color(StringResources.getColor(R.color.live_color_FFFFFFFF)).build());
                }
                break;
            }
            case 10000: {
                String text = ((SystemMessage) msgItem).getMessage();
                // The four placeholder characters "icon" are covered by CenteredImageSpan2, so the
                // system icon draws in their place. A null message leaves just the label.
                SpannableBuilder builder = SpannableBuilder.create().append("icon").addSpan(new CenteredImageSpan2(
                        StringResources.getDrawable(R.drawable.live_icon_system_message)))
                        .append("系统提示: " + (text == null ? "" : text))
                        .color(StringResources.getColor(R.color.live_color_FF999999));
                // The size span is set only when the range is non-empty. AbsoluteSizeSpan(12,
                // true) means 12dp.
                if (builder.start < builder.end) {
                    builder.spannable.setSpan(new AbsoluteSizeSpan(12, true), builder.start, builder.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                messageView.setText(builder.build());
                break;
            }
        }
    }

    public ChatAdapter(Team team, ChatAdapterListener listener) {
        this.listener = listener;
        // The team is wrapped in a new TeamHolder, and the listener is kept as given.
        TeamHolder holder = new TeamHolder();
        holder.team = team;
        teamHolder = holder;
    }

    public interface ChatAdapterListener {

    }
}
