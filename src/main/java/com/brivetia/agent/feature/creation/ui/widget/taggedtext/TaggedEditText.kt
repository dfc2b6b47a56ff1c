/*
 * A multi-line `EditText` that turns every `[@name]` mention into a `TagSpan`, keeps the caret out
 * of mentions and caps the text at `MAX_INPUT_LENGTH` characters. Each user edit first passes the
 * `InputFilter` length cap. It then reaches the `TextWatcher`, which compares the text before and
 * after the edit to find mentions that vanished, may roll the edit back through the delete-request
 * listener, rebuilds all spans, moves the caret past a mention, schedules scrolling and reports
 * `@` input and the new text. `cachedTags`/`cachedTagText` are shared by the watcher,
 * `onSelectionChanged`, `setCursorPosition` and `setTextWithTags`, and are rebuilt whenever the
 * text differs from the cached copy. `isInternalChange` marks edits made by the widget itself, so
 * the watcher skips them and the cursor listener stays silent; scrolling is animated by an
 * `OverScroller` stepped in `computeScroll`.
 */
package com.brivetia.agent.feature.creation.ui.widget.taggedtext

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.animation.DecelerateInterpolator
import android.widget.OverScroller

import androidx.appcompat.R
import androidx.appcompat.widget.AppCompatEditText

import unnamed.AppLogger
import unnamed.TagSpan

/**
 * 带标签的文本输入框组件
 *
 * 核心功能：
 * - 以 [@名称] 形式的标签显示为带样式的 Span，光标不会停留在标签内部
 * - 标签被删除时可通过 onTagDeleteRequestedListener 拦截并恢复旧文本
 * - @ 符号输入监听（onAtSymbolInputListener）
 * - 最大输入长度限制（MAX_INPUT_LENGTH）
 */
class TaggedEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    // 标志位，防止递归调用
    private var isInternalChange = false

    // 滚动优化
    private var lastScrollCheckTime = 0L
    /**
     * Minimum gap in milliseconds between scroll checks posted from `onSelectionChanged`.
     * `afterTextChanged` also stamps `lastScrollCheckTime` when it posts a scroll, so a selection
     * change within 100 ms of that does not post a second one.
     */
    private val scrollCheckInterval = 100L

    // 光标位置调整标志
    private var isAdjustingCursor = false
    
    // 屏幕密度（用于标签 Span）
    private val density = context.resources.displayMetrics.density

    // 平滑滚动
    private val smoothScroller = OverScroller(context, DecelerateInterpolator())

    // 最大显示行数和最小高度
    companion object {
        private const val TAG = "TaggedEditText"
        private const val MAX_LINES_COUNT = 10
        private const val MIN_HEIGHT_DP = 40
        // The lazy `.*?` stops at the first `]`. So `"[@a] x [@b]"` gives two tags, `"a"` and
        // `"b"`, not one long match. The name may be empty (`"[@]"`), and `.` does not match a
        // newline, so a tag never spans lines.
        private val MENTION_PATTERN = Regex("""\[@(.*?)\]""")
        
        /** 输入框最大输入长度限制 */
        const val MAX_INPUT_LENGTH = 1500
    }

    /**
     * Converts 40 dp to pixels with the screen density; at density 2.75 this is 110 px. It is used
     * both for `setMinHeight` and as the floor in `onMeasure`.
     */
    private val minHeightPx = (MIN_HEIGHT_DP * density).toInt()
    
    // 标签缓存：用于定位和删除标签
    private var cachedTags = listOf<CachedTag>()
    /**
     * The exact text that `cachedTags` was computed from; `ensureTagCacheValid` rebuilds the list
     * only when the text it is given differs from this copy.
     */
    private var cachedTagText = ""

    // 文本变化监听器
    private var onTextChangedListener: ((String) -> Unit)? = null

    // 标签删除监听器（标签删除生效后的回调）
    private var onTagRemovedListener: ((String) -> Unit)? = null

    // 标签删除请求监听器（返回 true 表示拦截删除并恢复旧文本）
    private var onTagDeleteRequestedListener: ((String) -> Boolean)? = null

    // 光标位置变化监听器
    private var onCursorPositionChangedListener: ((Int) -> Unit)? = null

    // 输入框文本长度超过限制监听器
    private var onTextLengthLimitReachedListener: (() -> Unit)? = null
    
    // @ 符号输入监听器
    // 参数：@ 符号的位置（0-based index）
    private var onAtSymbolInputListener: ((Int) -> Unit)? = null
    
    /**
     * 标签缓存数据类
     */
    private data class CachedTag(val start: Int, val end: Int, val name: String)

    /**
     * Sets up the view: at most 10 visible lines with an always-visible inside-overlay scrollbar
     * and fading edges, white 16sp text, no background, multi-line sentence-capitalised input, and
     * the length filter and tag-handling watcher.
     */
    init {
        setMinHeight(minHeightPx)
        isSingleLine = false
        maxLines = MAX_LINES_COUNT
        isVerticalScrollBarEnabled = true
        scrollBarStyle = SCROLLBARS_INSIDE_OVERLAY
        isScrollbarFadingEnabled = false
        scrollBarSize = (4 * density).toInt()
        overScrollMode = OVER_SCROLL_IF_CONTENT_SCROLLS
        isVerticalFadingEdgeEnabled = true
        setFadingEdgeLength((12 * density).toInt())
        
        /**
         * The scrollbar thumb is a plain filled rectangle with 2 dp rounded corners.
         */
        val scrollBarDrawable = GradientDrawable().apply {
            setColor(Color.parseColor("#4DFFFFFF"))
            cornerRadius = 2 * density
        }
        setVerticalScrollbarThumbDrawable(scrollBarDrawable)
        
        // 样式设置
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        setTextColor(Color.WHITE)
        setHintTextColor(Color.parseColor("#50FFFFFF"))
        setLineSpacing(4 * density, 1f)
        background = null
        gravity = Gravity.TOP
        includeFontPadding = false
        /**
         * Top and bottom padding are zero and the sides are 1 dp. The scroll target math in
         * `scrollToCursorIfNeeded` therefore reduces to comparing line bounds with `scrollY` and
         * the view height.
         */
        setPadding((1 * density).toInt(), (0 * density).toInt(), (1 * density).toInt(), (0 * density).toInt())
        inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_FLAG_MULTI_LINE or
                    InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        
        // 返回 null 允许输入，返回非空字符串阻止输入
        filters = arrayOf<InputFilter>(InputFilter { source, start, end, dest, dstart, dend ->
            val currentLength = dest.length
            // 计算删除部分后的长度
            val lengthAfterRemoval = currentLength - (dend - dstart)
            // 计算还可以输入的字符数
            val allowedLength = MAX_INPUT_LENGTH - lengthAfterRemoval

            // Room is computed as if the replaced range `dstart..dend` were already gone. Example:
            // 1498 chars, nothing selected, typing one char gives room 2, so the `else` branch
            // returns `null` and accepts the input unchanged. At exactly 1500 chars, typing gives
            // room 0, so `""` is returned and nothing is inserted.
            when {
                allowedLength <= 0 -> {
                    // 已达到限制，阻止输入
                    onTextLengthLimitReachedListener?.invoke()
                    ""
                }
                // Example: 1498 chars and pasting 5 gives room 2 < 5, so only the first 2 pasted
                // chars are kept. Both this case and the blocked case fire the limit listener.
                allowedLength < (end - start) -> {
                    // 部分允许输入
                    onTextLengthLimitReachedListener?.invoke()
                    source.subSequence(start, start + allowedLength)
                }
                else -> {
                    // 完全允许输入
                    null
                }
            }
        })

        // 文本变化监听器
        addTextChangedListener(object : TextWatcher {
            // These three values are captured in `beforeTextChanged` and read in
            // `afterTextChanged`, giving it the text, caret and line count as they were before
            // this edit.
            private var textBefore = ""
            private var cursorBefore = 0
            private var lineCountBefore = 0

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                lineCountBefore = lineCount
                textBefore = s?.toString() ?: ""
                cursorBefore = selectionStart.coerceAtLeast(0)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Skips edits made by the widget itself, such as `setTextWithTags` and rollbacks,
                // so spans are not rebuilt twice and the listeners are not called for them.
                if (isInternalChange) return
                if (s == null) return

                // Setting the flag before any `setSelection` or span change keeps nested watcher
                // calls out. It also stops `onSelectionChanged` from reporting the caret moves
                // made here; `finally` clears it on every exit.
                isInternalChange = true
                try {
                    val textAfter = s.toString()

                    // 标签删除拦截逻辑
                    // 先检测是否有标签被删除，如果有则根据返回值决定是否撤销
                    val shouldRevoke = handleRemovedTags(textBefore, textAfter, cursorBefore)
                    // On rollback the old text has already been put back by `restorePreviousText`,
                    // so span rebuilding, `@` detection and `onTextChangedListener` are all
                    // skipped for the rejected edit.
                    if (shouldRevoke) {
                        // 快速退出，不处理当前文本变更
                        return
                    }
                    
                    // 统一应用样式：清理旧样式并应用新样式
                    // 清理旧样式
                    s.getSpans(0, s.length, TagSpan::class.java).forEach { span ->
                        s.removeSpan(span)
                    }
                    // 应用新样式（会自动更新缓存）
                    ensureTagCacheValid(s.toString())
                    // Every `TagSpan` is removed and re-added from a fresh regex scan, so edits
                    // that break or form a `[@...]` pattern restyle correctly.
                    // `EXCLUSIVE_EXCLUSIVE` keeps text typed at a tag's edge out of the span.
                    cachedTags.forEach { tag ->
                        s.setSpan(
                            TagSpan(tag.name, density),
                            tag.start,
                            tag.end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }

                    // 光标位置管理
                    var newCursorPos = selectionStart.coerceAtLeast(0)
                    
                    // 智能光标跳转：如果光标在标签内部，移动到标签结束位置
                    val adjustedCursor = getPositionAfterTagIfInside(textAfter, newCursorPos)
                    // Example: `"hi [@Ann]"` has a tag spanning 3..9. A caret at 5 is moved to 9,
                    // while a caret at 3 or 9 is left alone.
                    if (adjustedCursor != newCursorPos) {
                        newCursorPos = adjustedCursor
                        setSelection(newCursorPos)
                    }

                    // 滚动处理
                    val currentLines = lineCount
                    // Scrolling is only scheduled when the edit added lines. It is posted so it
                    // runs after the layout reflects the new text.
                    if (currentLines > lineCountBefore) {
                        val now = System.currentTimeMillis()
                        lastScrollCheckTime = now
                        post { scrollToCursorIfNeeded() }
                    }

                    // 检测 @ 符号输入
                    detectAtSymbolInput(textBefore, textAfter, cursorBefore)

                    // 通知文本变化
                    onTextChangedListener?.invoke(textAfter)

                } catch (e: Exception) {
                    // Any failure while styling is logged and swallowed, so a bad edit never
                    // crashes the view; the text change itself has already happened.
                    AppLogger.e(TAG, "Error applying tag spans", e)
                } finally {
                    isInternalChange = false
                }
            }
        })
    }

    /**
     * 检测 @ 符号输入
     * 
     * 检测在光标位置之前插入的 @ 字符，并通过监听器通知
     * 
     * @param textBefore 变化前的文本
     * @param textAfter 变化后的文本
     * @param cursorBefore 变化前的光标位置
     */
    private fun detectAtSymbolInput(textBefore: String, textAfter: String, cursorBefore: Int) {
        // 计算插入的字符数
        val insertedCount = textAfter.length - textBefore.length
        // Deletions and same-length replacements never count as `@` input.
        if (insertedCount <= 0) {
            return // 不是插入操作，直接返回
        }
        
        // 检查光标之前的部分是否是 @ 字符
        val cursorPosition = selectionStart.coerceAtLeast(0)
        if (cursorPosition <= 0) {
            return
        }
        
        // 检查最后一个字符是否是 @
        val lastCharIndex = cursorPosition - 1
        
        // 直接获取光标之前的字符，避免创建临时变量
        val charBeforeCursor = textAfter.getOrNull(lastCharIndex) ?: return
        // Only the char just before the current caret is checked. Typing `@` into `"hi"` with the
        // caret at 2 gives `"hi@"` with the caret at 3, so index 2 is reported. A paste that ends
        // in `@` is reported the same way.
        if (charBeforeCursor == '@') {
            // @ 符号在原始文本中的位置就是 lastCharIndex（因为 @ 后面紧跟着的是光标）
            onAtSymbolInputListener?.invoke(lastCharIndex)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 使用 coerceAtLeast 优化，简化条件判断
        val effectiveHeight = measuredHeight.coerceAtLeast(minHeightPx)
        // The measured height never drops below 40 dp, even when the parent's spec would allow
        // less.
        setMeasuredDimension(measuredWidth, effectiveHeight)
    }

    /**
     * 确保标签缓存有效
     * 只在文本变化时更新缓存
     */
    private fun ensureTagCacheValid(text: String) {
        // Every caller passes the current text, so the list is rebuilt only once per distinct text
        // even though the watcher, selection handling and cursor setter all query it.
        if (!text.equals(cachedTagText)) {
            cachedTagText = text
            // Positions are half-open: in `"x[@Ann]"` the tag gets `start` 1 and `end` 7, where
            // `range.last` is 6. The name is group 1, here `"Ann"`.
            cachedTags = MENTION_PATTERN.findAll(text).map { result ->
                CachedTag(result.range.first, result.range.last + 1, result.groupValues[1])
            }.toList()
        }
    }

    /**
     * 如果光标在标签内部，返回标签结束位置；否则返回原光标位置
     * 使用缓存的标签数据
     */
    private fun getPositionAfterTagIfInside(text: String, cursorPos: Int): Int {
        ensureTagCacheValid(text)
        for (tag in cachedTags) {
            // 使用严格不等式：光标在标签内部（开始和结束之间，但不包括边界）
            if (cursorPos > tag.start && cursorPos < tag.end) {
                return tag.end
            }
        }
        return cursorPos
    }

    /**
     * 处理标签删除
     *
     * 找出变化后文本中不再存在的标签，逐个交给 onTagDeleteRequestedListener；
     * 只要有一个返回 true，就恢复变化前的文本和光标，不通知 onTagRemovedListener。
     * 否则对每个被删除的标签通知 onTagRemovedListener。
     * 
     * @return true 表示已恢复旧文本，false 表示正常处理
     */
    private fun handleRemovedTags(textBefore: String, textAfter: String, restoreCursorPosition: Int): Boolean {
        // 1. 计算变化前文本中的标签名集合
        val oldTagIds = MENTION_PATTERN.findAll(textBefore).map { it.groupValues[1] }.toSet()

        // 2. 更新当前缓存以匹配变化后的文本状态
        ensureTagCacheValid(textAfter)
        // Tags are compared by name as sets. With two `"[@Ann]"` mentions, deleting one leaves
        // `"Ann"` present, so it is not reported as removed.
        val removedTagIds = oldTagIds subtract cachedTags.map { it.name }.toSet()
        
        if (removedTagIds.isEmpty()) return false

        // 3. 逐个询问删除请求监听器，返回 true 的标签需要撤销删除
        var revokedTagId: String? = null
        
        // Names are asked in order of first appearance in the old text, and the loop stops at the
        // first one whose handler returns `true`. With no handler set, nothing is revoked.
        for (id in removedTagIds) {
            val handler = onTagDeleteRequestedListener
            if (handler != null && handler(id)) {
                revokedTagId = id
                break
            }
        }

        // When revoked, no removal is reported for any of the names, including those asked earlier
        // whose handler returned `false`.
        if (revokedTagId != null) {
            // 4. 回滚到变化前的文本和光标
            restorePreviousText(textBefore, restoreCursorPosition)
            // 注意：这里不触发 onTagRemovedListener，因为删除并未生效
            return true // 返回 true 表示已处理撤销，不需继续执行
        } else {
            // 5. 没有删除被拦截，通知移除并返回 false 允许继续正常处理
            removedTagIds.forEach { onTagRemovedListener?.invoke(it) }
            return false
        }
    }

    /**
     * 恢复之前的文本和光标位置
     */
    private fun restorePreviousText(previousText: String, cursorPosition: Int) {
        // `setTextWithTags` clears `isInternalChange` in its own `finally`. The `setSelection`
        // below therefore reaches `onCursorPositionChangedListener` even though it runs during the
        // watcher.
        setTextWithTags(previousText)
        // 增加对文本长度的保护，确保光标合法
        setSelection(cursorPosition.coerceIn(0, previousText.length))
    }

    /**
     * 滚动到光标位置
     * 
     * 只在光标超出可见范围时才滚动
     */
    private fun scrollToCursorIfNeeded() {
        try {
            val layout = layout ?: return
            val cursor = selectionStart
            if (cursor < 0) return
            
            // Line bounds are in layout pixels and are compared with the visible window
            // `scrollY..scrollY+height`, with zero vertical padding.
            val line = layout.getLineForOffset(cursor)
            val lineTop = layout.getLineTop(line)
            val lineBottom = layout.getLineBottom(line)
            
            val viewTop = scrollY + paddingTop
            val viewBottom = scrollY + height - paddingBottom
            
            // 光标在可见区域内，不需要滚动
            if (lineTop >= viewTop && lineBottom <= viewBottom) {
                return
            }
            
            // 光标超出可见区域，平滑滚动到目标位置
            val targetScroll = when {
                // A line above the window is scrolled to so its top sits at the top edge. Example:
                // `lineTop` 30 with `scrollY` 80 gives a target of 30.
                lineTop < viewTop -> (lineTop - paddingTop).coerceAtLeast(0)
                // A line below the window is scrolled to so its bottom sits at the bottom edge.
                // Example: height 200, `lineBottom` 260, `scrollY` 0 gives a target of 60.
                lineBottom > viewBottom -> (lineBottom - (height - paddingTop - paddingBottom) + paddingBottom).coerceAtLeast(0)
                else -> scrollY
            }
            smoothScrollToY(targetScroll)
            
        } catch (e: Exception) {
            AppLogger.e(TAG, "滚动到光标位置失败", e)
        }
    }

    /**
     * 平滑滚动到指定Y坐标
     */
    private fun smoothScrollToY(targetY: Int) {
        // A running animation is stopped first, so a new target replaces the old one instead of
        // competing with it.
        if (!smoothScroller.isFinished) {
            smoothScroller.abortAnimation()
        }
        
        val startY = scrollY
        val deltaY = targetY - startY
        
        if (deltaY == 0) return
        
        // Runs for 200 ms from the current `scrollY`. Nothing moves until `computeScroll` is
        // invoked by the invalidate below.
        smoothScroller.startScroll(0, startY, 0, deltaY, 200)
        
        // 在下一帧动画时重绘
        postInvalidateOnAnimation()
    }

    // 滚动优化：重写 computeScroll 以支持平滑滚动动画
    override fun computeScroll() {
        super.computeScroll()
        
        if (smoothScroller.computeScrollOffset()) {
            // Steps the animation one frame. X is always 0 because `startScroll` was given no
            // horizontal offset. Another frame is requested until the scroller finishes.
            scrollTo(smoothScroller.currX, smoothScroller.currY)
            
            if (!smoothScroller.isFinished) {
                postInvalidateOnAnimation()
            }
        }
    }

    /**
     * 获取当前光标位置
     * 
     * @return 光标位置（0-based index）
     */
    fun getCursorPosition(): Int {
        // `selectionStart` is -1 when the view has no selection, so callers receive 0 instead.
        return selectionStart.coerceAtLeast(0)
    }
    
    /**
     * 设置光标位置
     * 
     * 自动处理标签内部光标调整
     * 
     * @param position 光标位置（0-based index）
     */
    fun setCursorPosition(position: Int) {
        // The position is clamped to `0..length` before the tag check. For example, 999 on a
        // 10-char text becomes 10, and a position inside a tag becomes that tag's end.
        val currentText = text?.toString() ?: ""
        val currentLength = currentText.length
        
        // 边界检查
        val safePos = position.coerceIn(0, currentLength)
        
        // 智能光标跳转：如果提供的位置在标签内部，跳到标签结束位置
        val adjustedPos = getPositionAfterTagIfInside(currentText, safePos)
        
        setSelection(adjustedPos)
    }
    
    /**
     * 注册 @ 符号输入监听器
     * 
     * 当用户在输入框中输入 @ 符号时触发回调
     * 
     * @param listener 监听器，参数为 @ 符号的位置（0-based index）
     */
    fun setOnAtSymbolInputListener(listener: (Int) -> Unit) {
        onAtSymbolInputListener = listener
    }
    
    /**
     * 注册光标位置变化监听器
     * 
     * @param listener 光标位置变化监听器
     */
    fun setOnCursorPositionChangedListener(listener: (Int) -> Unit) {
        onCursorPositionChangedListener = listener
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        
        // The `setSelection` below calls back into this method, and the flag makes that nested
        // call return at once.
        if (isAdjustingCursor) {
            return
        }
        
        val currentText = text?.toString() ?: ""
        // With no text there are no tags to avoid, so only the notification and the throttled
        // scroll check run.
        if (currentText.isEmpty()) {
            if (!isInternalChange) {
                onCursorPositionChangedListener?.invoke(selStart)
            }
            // 限制滚动检查的频率
            val now = System.currentTimeMillis()
            if (now - lastScrollCheckTime > scrollCheckInterval) {
                lastScrollCheckTime = now
                post { scrollToCursorIfNeeded() }
            }
            return
        }
        
        // Both ends are pushed out of tags on their own. With a tag spanning 3..9, a selection
        // 4..12 becomes 9..12, and a plain caret keeps start equal to end.
        val adjustedStart = getPositionAfterTagIfInside(currentText, selStart)
        val adjustedEnd = if (selStart == selEnd) {
            adjustedStart
        } else {
            getPositionAfterTagIfInside(currentText, selEnd)
        }
        
        // When a corrected selection is applied, the listener gets the corrected start and no
        // scroll check is posted on this path.
        if (adjustedStart != selStart || adjustedEnd != selEnd) {
            isAdjustingCursor = true
            setSelection(adjustedStart, adjustedEnd)
            isAdjustingCursor = false
            
            if (!isInternalChange) {
                onCursorPositionChangedListener?.invoke(adjustedStart)
            }
        } else {
            if (!isInternalChange) {
                onCursorPositionChangedListener?.invoke(selStart)
            }
            
            val now = System.currentTimeMillis()
            // The throttled scroll check is posted so it runs against the updated layout.
            if (now - lastScrollCheckTime > scrollCheckInterval) {
                lastScrollCheckTime = now
                post { scrollToCursorIfNeeded() }
            }
        }
    }

    fun setOnTextChangedListener(listener: (String) -> Unit) {
        onTextChangedListener = listener
    }

    fun setOnTagRemovedListener(listener: (String) -> Unit) {
        onTagRemovedListener = listener
    }

    /**
     * 设置标签删除请求处理器
     * 在标签被删除后调用
     * @param listener 处理器，参数是被删除的标签文本（不含 @ 符号），返回 true 表示撤销删除并恢复旧文本
     */
    fun setOnTagDeleteRequestedListener(listener: (String) -> Boolean) {
        onTagDeleteRequestedListener = listener
    }

    /**
     * 注册输入框文本长度超过最大输入长度限制监听器
     * @param listener 监听器回调
     */
    fun setOnTextLengthLimitReachedListener(listener: () -> Unit) {
        onTextLengthLimitReachedListener = listener
    }

    /**
     * 设置带样式的文本
     * 统一应用样式：清理旧样式并应用新样式
     */
    fun setTextWithTags(newText: String) {
        // 避免冗余设置
        if (this.text?.toString() == newText) return

        // The flag keeps the watcher from treating this replacement as a user edit. As a result,
        // no delete request, removal, `@` or text-change callback fires.
        isInternalChange = true
        try {
            // `setText` still passes through the length filter. Text longer than 1500 chars is
            // cut, the limit listener fires, and the spans below are built from the stored,
            // possibly shortened text.
            setText(SpannableStringBuilder(newText))
            val editText = this@TaggedEditText.text
            if (editText != null) {
                editText.getSpans(0, editText.length, TagSpan::class.java)
                    .forEach { editText.removeSpan(it) }
                ensureTagCacheValid(editText.toString())
                cachedTags.forEach { tag ->
                    editText.setSpan(
                        TagSpan(tag.name, density),
                        tag.start,
                        tag.end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        } finally {
            isInternalChange = false
        }
    }

}
