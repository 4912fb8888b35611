/*
 * Draws a seven-point smoothed line chart with a gradient-filled area under it, horizontal scale
 * lines and a label under each point, from the integers and strings passed to setData. onMeasure
 * records the view size, and each onDraw runs a fixed pipeline. computeMax picks the top of the
 * scale, and computeScale turns that and the size into pixels per unit. computePoints maps the
 * values to pixel points, then the baseline, grid lines and curve are drawn. The steps share state
 * through fields (maxValue, yScale, xUnit, points, curvePath), so their order matters: drawCurve
 * strokes the path first, then fillCurveArea extends that same path down to the baseline and fills
 * it.
 */
package com.garrilix.ydyb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ShadowGraphView extends View {
    private List<Integer> values;
    private List<String> labels;
    /**
     * Number of equal parts the value axis is cut into; drawGridLines draws gridSections - 1 lines
     * above the baseline, e.g. 4 lines at 500, 1000, 1500 and 2000 when the scale top is 2000.
     */
    int gridSections=5;


    private Paint highlightPaint;
    private Paint labelPaint;
    private Paint valuePaint;
    private Paint fillPaint;
    private Path curvePath;
    private Paint outlinePaint;
    private Paint dotPaint;
    private Paint linePaint;
    private Paint gridPaint;
    /**
     * Fraction of half the gap between a point's two neighbours used as the Bézier handle length
     * in drawCurve; at 0 both handles sit on the end points and every segment is straight.
     */
    private float smoothness = 0.36f; // 平滑度系数（0-1）



    /**
     * Pixels kept free at the bottom for the labels; every plotted y is shifted up by this, so a
     * value of 0 lies on the baseline at viewHeight - bottomPadding.
     */
    private float bottomPadding;
    /**
     * Top of the value scale; after computeMax has run it is always 2000 or 12000.
     */
    private float maxValue;
    private float viewHeight;//view宽高
    private float viewWidth;//view宽高
    /**
     * Set by computeScale so that a value equal to maxValue lands two label-text heights below the
     * top of the view.
     */
    private float yScale;//y轴每单位的像素
    /**
     * One twenty-eighth of the view width; points sit at 1, 5, 9 … 25 of these units, four units
     * apart.
     */
    private float xUnit;
    /**
     * Seven pixel positions, cleared and refilled by computePoints on every draw rather than
     * replaced.
     */
    private List<PointF> points;//每天的点
    private List<PointF> drawnPoints;

    public ShadowGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Converts dp to whole pixels, rounding to nearest: at density 2.75, 35 dp gives 96.25 + 0.5 =
     * 96.75, truncated to 96.
     */
    public int toPixels(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5F);
    }


    /**
     * Runs once from the constructor, so text sizes and stroke widths are fixed in pixels for the
     * display density at that time.
     */
    private void initPaints() {
        valuePaint = new Paint();
        valuePaint.setColor(Color.parseColor("#17CAAA"));//值颜色
        valuePaint.setAntiAlias(true);
        valuePaint.setTextSize(toPixelsIn(getContext(), 12)); // 设置文本大小，单位为像素

        valuePaint.setStrokeWidth(toPixelsIn(getContext(), 1)); // 设置边框宽度，单位为像素

        highlightPaint = new Paint();
        highlightPaint.setColor(Color.parseColor("#FFBABA"));//高亮颜色
        highlightPaint.setAntiAlias(true);

        labelPaint = new Paint();
        labelPaint.setColor(Color.parseColor("#999999"));//日期颜色
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(toPixelsIn(getContext(), 11)); // 设置文本大小，单位为像素

        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setColor(Color.parseColor("#8BE4D4"));//边框颜色
        outlinePaint.setStrokeWidth(toPixelsIn(getContext(), 2)); // 边框宽度
        outlinePaint.setStyle(Paint.Style.STROKE);

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(Color.WHITE);//圆球颜色
        dotPaint.setStyle(Paint.Style.FILL);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(0x50FFFFFF);//包裹图形颜色
        fillPaint.setStyle(Paint.Style.FILL);//内部

        // 底部空间，用于标签
        bottomPadding = toPixels(35);

        // 初始化画笔支持抗锯齿
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor("#F59696"));
        linePaint.setStrokeWidth(toPixelsIn(getContext(), 3)); // 设置边框宽度，单位为像素
        linePaint.setStyle(Paint.Style.STROKE); // 设置样式为边框
        linePaint.setStrokeCap(Paint.Cap.ROUND); // 设置笔触为圆形

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeCap(Paint.Cap.ROUND); // 设置笔触为圆形
        gridPaint.setColor(Color.parseColor("#DDDDDD")); // 网格线颜色
        gridPaint.setStrokeWidth(toPixels(0.5f)); // 网格线宽度

        // 初始化路径对象
        curvePath = new Path();
    }

    //画基准线
    private void drawBaseline(Canvas canvas) {
        // Half the height of "0" lifts the zero label just above the baseline at the left edge.
        Rect bounds = new Rect();
        gridPaint.getTextBounds("0", 0, 1, bounds);
        canvas.drawText("0", 0, viewHeight - bottomPadding - bounds.height() / 2, labelPaint);//原点
        // The zero line sits bottomPadding above the bottom edge, where zero values are plotted.
        canvas.drawLine(0, viewHeight - bottomPadding, viewWidth, viewHeight - bottomPadding, gridPaint);//原点横线
    }

    /**
     * Builds a cubic Bézier path through the points and strokes it with linePaint. It then writes
     * each label centred under its point near the bottom edge and hands off to fillCurveArea,
     * which reuses curvePath. With no points it draws nothing.
     */
    private void drawCurve(Canvas canvas) {
        //points是每天数据的x，y。
        if (points == null || points.size() == 0) return;
        if (drawnPoints == null) {
            drawnPoints = new ArrayList<>();
        } else {
            drawnPoints.clear();
        }
        // 复制数据点
        drawnPoints.addAll(points);

        // 1. 生成平滑路径
        curvePath.reset(); // 清空之前的路径
        curvePath.moveTo(drawnPoints.get(0).x, drawnPoints.get(0).y); // 移动到起点


        // 存储前一个控制点
        float prevControlX1 = 0, prevControlY1 = 0;

        // 计算每个点的控制点
        for (int i = 1; i < drawnPoints.size(); i++) {
            PointF current = drawnPoints.get(i);
            PointF prev = drawnPoints.get(i - 1);

            // 计算第一个控制点（基于前一个点）
            float controlX1 = prev.x + prevControlX1;
            float controlY1 = prev.y + prevControlY1;

            // 计算平滑控制点
            PointF next;
            // The last point has no successor, so it stands in as its own next and its tangent
            // comes from prev alone.
            if (i + 1 < drawnPoints.size()) {
                next = drawnPoints.get(i + 1);
            } else {
                next = current;
            }

            // 计算贝塞尔控制点
            float dx = (next.x - prev.x) / 2 * smoothness;
            prevControlX1 = dx;
            float dy = (next.y - prev.y) / 2 * smoothness;
            prevControlY1 = dy;

            // 计算第二个控制点（基于当前点）
            float controlX2 = current.x - prevControlX1;
            // When the first control point is already level with current, the second handle keeps
            // that y, so the segment arrives at current horizontally.
            float controlY2 = controlY1 == current.y ? controlY1 : current.y - prevControlY1;

            // 绘制贝塞尔曲线
            curvePath.cubicTo(
                    controlX1, controlY1,
                    controlX2, controlY2,
                    current.x, current.y
            );
        }

        // The stroke is drawn before fillCurveArea extends this path, so the closing edges along
        // the baseline are never stroked; the fill is painted afterwards, over the line.
        canvas.drawPath(curvePath, linePaint); // 绘制路径

        for (int i = 0; i < drawnPoints.size(); i++) {
            float currentX = drawnPoints.get(i).x; // 当前点的 X 坐标
            float currentY = drawnPoints.get(i).y; // 当前点的 Y 坐标

            String valueText = String.valueOf(i < values.size() ? values.get(i) : 0); // 获取每个点的值
            Rect valueBounds = new Rect();
            valuePaint.getTextBounds(valueText, 0, valueText.length(), valueBounds);
            Rect labelBounds = new Rect();
            // Labels are centred on each point's x at 2 dp above the bottom edge; points past the
            // end of labels get no label.
            if(i<labels.size()) {
                labelPaint.getTextBounds(labels.get(i), 0, labels.get(i).length(), labelBounds); // 测量标签文字
                canvas.drawText(labels.get(i), currentX - labelBounds.width() / 2, viewHeight - toPixels(2), labelPaint);
            }

        }
        fillCurveArea(canvas, drawnPoints);//绘制填充色
    }


    // 根据view宽高计算缩放倍数
    private void computeScale() {
        Rect bounds = new Rect();
        labelPaint.getTextBounds("分", 0, 1, bounds);
        if (maxValue != 0) {
            // With viewHeight 400, bottomPadding 35, an 11 px text height and maxValue 2000,
            // yScale = (400 - 35 - 22) / 2000 = 0.1715. computeMax never returns 0, so when called
            // from onDraw both factors are always recomputed.
            yScale = (viewHeight - bottomPadding - bounds.height() * 2) / maxValue;
            xUnit = viewWidth / 28f;
        }
    }

    /**
     * Closes curvePath down to the baseline under the last point, back along it to under the first
     * point, and up again. It then fills the area with a vertical gradient over the measured
     * height: solid #FFDADA to 65% down, fading to white by 85%.
     */
    private void fillCurveArea(Canvas canvas, List<PointF> dataPoints) {//包围区域的渐变颜色
        LinearGradient gradient = new LinearGradient(0, 0, 0, getMeasuredHeight(),
                new int[]{Color.parseColor("#FFDADA"), Color.parseColor("#FFDADA"),Color.parseColor("#ffffff")},
                new float[]{0.5f, 0.65f,0.85f}, Shader.TileMode.REPEAT);
        fillPaint.setShader(gradient);
        // Relies on curvePath still holding the curve just built by drawCurve; the last corner's x
        // comes from points at the index of the last drawn point.
        if (dataPoints.size() > 0 && points != null && points.size() > 0) {
            curvePath.lineTo(points.get(dataPoints.size() - 1).x, viewHeight - bottomPadding);
            curvePath.lineTo(points.get(0).x, viewHeight - bottomPadding);
            curvePath.close();
            canvas.drawPath(curvePath, fillPaint);
        }
    }

    /**
     * Always yields seven points, plotting 0 for any index past the end of values.
     */
    private void computePoints() {

        int leftPadding = toPixels(13);//padding左侧

        if (points == null) {
            points = new ArrayList<>();
        } else {
            points.clear();
        }

        for (int i = 0; i < 7; ++i) {
            // x = xUnit × (1 + 4i), plus a 13 dp left padding; with viewWidth 280 (xUnit 10) at
            // density 1, the first point is at 23 and the last at 263.
            float x = xUnit + i * 4 * xUnit;
            float y = 0f;
            if (i < values.size()) {
                y = values.get(i);
            }
            // Screen y grows downward, so the scaled value is subtracted from the height and then
            // bottomPadding is removed: with viewHeight 400, bottomPadding 35 and yScale 0.1715,
            // value 1000 lands at 400 - 171.5 - 35 = 193.5.
            y = viewHeight - yScale * y;
            // 计算后的坐标值加上偏移量
            points.add(new PointF(x + leftPadding, y - bottomPadding));
        }
    }


    // 绘制纵坐标的网格线及刻度标签
    private void drawGridLines(Canvas canvas) {
        Rect bounds = new Rect();
        gridPaint.getTextBounds("0", 0, 1, bounds);

        // 绘制网格线
        for (int i = 1; i < gridSections; i++) {
            // Uses the same mapping as computePoints, so each line matches the curve's scale. The
            // label is the value truncated to an int and raised 4 dp plus half a text height above
            // its line.
            float value = maxValue / (gridSections-1) * i;
            float y = viewHeight - yScale * value;
            canvas.drawText("" + (int) value, 0, y - bottomPadding - bounds.height() / 2 - toPixels(4), labelPaint);//左侧

            // 画横向网格线
            canvas.drawLine(0, y -bottomPadding, viewWidth, y - bottomPadding, gridPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until both lists are set; empty lists still give the axes and a flat
        // curve at zero.
        if (values == null || labels == null) return;

        // Any exception in the pipeline is printed and the rest of the frame is skipped, so
        // earlier steps may already have drawn.
        try {

            // 1. 先求最大值，用于缩放
            maxValue = computeMax(values);

            //计算绘图的一些比例尺
            computeScale();
            //计算每个的具体坐标
            computePoints();
            // 画基准线
            drawBaseline(canvas);
            // 画网格线和网格线标签
            drawGridLines(canvas);
            //画线、包围区域、点
            drawCurve(canvas);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // onDraw uses the size from the most recent measure pass.
        this.viewHeight = getMeasuredHeight();
        this.viewWidth = getMeasuredWidth();
    }

    /**
     * Scans the first seven values, counting missing ones as 0, and writes any value above 12000
     * back into the list as 12000. The result snaps to 2000 when the largest value is under 2000
     * and to 12000 otherwise (peak 1500 gives 2000, peak 5000 gives 12000). The result is also
     * stored in maxValue.
     */
    public float computeMax(List<Integer> values) {
        maxValue = 0;
        for (int i = 0; i < 7; ++i) {
            Integer count = 0;
            if (i < values.size()) {
                count = values.get(i);
            }

            if (maxValue < count) {
                maxValue = count;
            }
            if (count > 12000) {
                values.set(i, 12000);//最大12000
            }
        }
        if (maxValue < 2000) {
            maxValue = 2000;//最小2000;
        } else {
            maxValue = 12000;
        }


        return maxValue;

    }

    /**
     * Keeps both lists by reference, so the clamping that computeMax writes into values is seen by
     * the caller. A redraw is requested only when both lists are non-empty.
     */
    public void setData(List<Integer> values, List<String> labels) {
        this.values = values;
        this.labels = labels;

        // 确保数据不为空后再进行绘图
        if (values != null && values.size() > 0 && labels != null && labels.size() > 0) {
            invalidate(); // 尝试重新绘制
        }
    }


    /**
     * Same rounding as toPixels, but reads the density from the given context.
     */
    public int toPixelsIn(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5F);
    }
}
