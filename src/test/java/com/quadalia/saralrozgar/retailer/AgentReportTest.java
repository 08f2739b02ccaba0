/*
 * Checks the retailer's agent report: stored sales come back a page of ten rows at a time and grow
 * to the full list as the end is scrolled into view. The date icons open pickers whose chosen
 * dates are written into the from and to fields.
 */
package com.quadalia.saralrozgar.retailer;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;

import org.junit.Test;

public class AgentReportTest extends RetailerSteps {
    /**
     * A fixed 480 by 120 measure and layout gives the RecyclerView real child views. Without it,
     * findViewByPosition has nothing to return and scrolling cannot bring the last rows into
     * range.
     */
    static void layOut(RecyclerView pList) {
        pList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        pList.layout(0, 0, 480, 120);
    }

    @Test
    public void reportPagesOnScrollAndDatePickersFillTheirFields() {
        // 12 days of sales, two on the latest day: ten rows a page, newest first
        for (int i = 1; i <= 12; i++)
            storedSale("1", String.format("2024-03-%02d", i));
        // A second sale on the last date makes that day's row report 2. Thirteen sales on twelve
        // dates therefore give twelve rows.
        storedSale("1", "2024-03-12");
        DrawerMenu lMenu = retailer();
        menu(lMenu, "Agent Report");
        RecyclerView lList = lMenu.findViewById(R.id.recycle_view);
        waitUntil(() -> lList.getAdapter() != null && lList.getAdapter().getItemCount() == 10);
        layOut(lList);
        View lFirst = lList.getLayoutManager().findViewByPosition(0);
        assertEquals("2024-03-12", ((android.widget.TextView) lFirst.findViewById(R.id.tv_report_date)).getText().toString());
        assertEquals("2", ((android.widget.TextView) lFirst.findViewById(R.id.tv_card_sold)).getText().toString());
        // Scrolling to the tenth row and laying out again reaches the end of the first page, which
        // loads the remaining two days.
        lList.scrollToPosition(9);
        layOut(lList);
        waitUntil(() -> lList.getAdapter().getItemCount() == 12);

        click(lMenu, R.id.iv_to_date);
        // DatePicker months count from zero, so 2 is March and 0 is January, giving "03-31-24" and
        // "01-05-24" in month-day-year form.
        pickDate(2024, 2, 31);
        click(lMenu, R.id.iv_from_date);
        pickDate(2024, 0, 5);
        assertEquals("03-31-24", text(lMenu, R.id.tv_to_date));
        assertEquals("01-05-24", text(lMenu, R.id.tv_from_date));
    }
}
