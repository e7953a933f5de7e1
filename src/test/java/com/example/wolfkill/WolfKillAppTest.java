/*
 * Drives the app under Robolectric, starting from its launcher intent. Each test opens the board
 * from the first screen, then opens child screens by tapping grid items and takes the board's
 * recorded request for a result. It hands the child's result back to the board by hand. Board
 * state is read only through cell titles, image resource ids, view texts, toasts and logs. The
 * request field holds a single request, so each child must be returned before the next one is
 * opened.
 */
package com.example.wolfkill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Runs the app from its launcher activity and through the clicks that its layouts wire. */
@RunWith(RobolectricTestRunner.class)
public class WolfKillAppTest {
	// Role list positions in AddPerson and mark list positions in PersonInfo.
	private static final int BIGFARMER = 0, CUPID = 1, GUARD = 4, HUNTER = 5, WITCH = 7, WOLF = 8;
	private static final int SWSH = 0, NWDS = 1, LRDZ = 2, LRYS = 3, TPZS = 4, REVIVE = 5, DELETE = 6;

	private Activity first;
	private WolfKillActivity board;
	/** The board's latest request for a child screen's result. */
	private ShadowActivity.IntentForResult request;

	@Before
	public void launch() throws Exception {
		// The launcher is resolved through the package manager, so the test starts whichever
		// activity the manifest marks as launcher.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.example.wolfkill");
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
		// setup() drives the activity through create, start and resume, so its views are ready to
		// be clicked.
		first = Robolectric.buildActivity(type, launcher).setup().get();
	}

	@Test
	public void launcherShowsFirstScreen() {
		assertEquals(firstactivity.class, first.getClass());
		assertNotNull(first.findViewById(R.id.imageView1));
	}

	@Test
	public void startOpensBoardWithSlide() {
		openBoard();
		// The enter animation is recorded on the first screen, because that screen started the
		// board.
		assertEquals(R.anim.right_to_middle, shadowOf(first).getPendingTransitionEnterAnimationResourceId());
		assertEquals("第1天", text(board, R.id.topbar_title1));
		assertEquals("长老血量计数：2", text(board, R.id.help));
		// A fresh board has one cell, the add cell at position 0.
		assertEquals(1, grid().getAdapter().getCount());
		assertCell(0, "添加", R.drawable.addplayer);
	}

	@Test
	public void introductionOpens() {
		click(first, "游戏介绍");
		Activity intr = open(intractivity.class, shadowOf(first).getNextStartedActivity());
		assertNotNull(intr.findViewById(R.id.textView1));
	}

	@Test
	public void addingPlayers() {
		openBoard();
		addPlayer("阿狼", WOLF);
		addPlayer("小守", GUARD);
		assertEquals(3, grid().getAdapter().getCount());
		assertCell(1, "阿狼", R.drawable.wolf);
		assertCell(2, "小守", R.drawable.guard);
	}

	@Test
	public void addingRefusesBadInputAndReturnAddsNothing() {
		openBoard();
		AddPerson add = openAddPerson();
		tap(add, R.id.idlist, CUPID);
		assertEquals(R.drawable.cupid, resId((ImageView) add.findViewById(R.id.img1)));
		click(add, "确定");
		assertEquals("信息请填写完整", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());

		// Reset, so that the next assertion must be met by a new toast and not by the one above.
		ShadowToast.reset();
		// A second AddPerson is opened while the first stays unfinished, and request now points to
		// the second one's intent.
		add = openAddPerson();
		((EditText) add.findViewById(R.id.name)).setText("无角色");
		click(add, "确定");
		assertEquals("信息请填写完整", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());

		click(add, "返回");
		returnToBoard(add);
		assertEquals(1, grid().getAdapter().getCount());

		addPlayer("长老一", BIGFARMER);
		add = openAddPerson();
		// After one elder exists, picking the elder role again warns at once, and confirming
		// afterwards neither finishes the screen nor adds a cell (2 = add cell + first elder).
		tap(add, R.id.idlist, BIGFARMER);
		assertEquals("长老只能有一个，请选择其他角色吧！", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.name)).setText("长老二");
		click(add, "确定");
		assertFalse(add.isFinishing());
		assertEquals(2, grid().getAdapter().getCount());
	}

	@Test
	public void markingReachesBoardAndReviveRestoresRole() {
		openBoard();
		addPlayer("猎人", HUNTER);
		PersonInfo info = openPersonInfo(1);
		assertEquals("猎人", text(info, R.id.pi_name));
		assertEquals(R.drawable.hunter, resId((ImageView) info.findViewById(R.id.pi_img)));
		int[] marks = {SWSH, NWDS, LRDZ, LRYS, TPZS};
		int[] pictures = {R.drawable.swsh, R.drawable.nwds, R.drawable.lrdz, R.drawable.lrys, R.drawable.tpzs};
		for (int i = 0; i < marks.length; i++) {
			mark(1, marks[i]);
			assertCell(1, "猎人", pictures[i]);
		}
		// With -1 nothing is tapped and the screen is left through back, so the previous mark
		// stays.
		mark(1, -1);
		assertCell(1, "猎人", R.drawable.tpzs);
		mark(1, REVIVE);
		assertCell(1, "猎人", R.drawable.hunter);
	}

	@Test
	public void deletingMiddlePlayerKeepsOthers() {
		openBoard();
		addPlayer("甲", WOLF);
		addPlayer("乙", WITCH);
		addPlayer("丙", CUPID);
		mark(3, LRYS);
		// Deleting cell 2 moves 丙 from 3 to 2, and its LRYS mark moves with it.
		mark(2, DELETE);
		assertEquals(3, grid().getAdapter().getCount());
		assertCell(1, "甲", R.drawable.wolf);
		assertCell(2, "丙", R.drawable.lrys);
		mark(2, REVIVE);
		assertCell(2, "丙", R.drawable.cupid);
		mark(2, SWSH);
		click(board, "下一天");
		// SWSH is the mark that the next day clears, so the role picture returns.
		assertCell(2, "丙", R.drawable.cupid);
	}

	@Test
	public void nextDayClearsOnlyGuardMark() {
		openBoard();
		addPlayer("甲", WOLF);
		addPlayer("乙", WITCH);
		mark(1, SWSH);
		mark(2, NWDS);
		click(board, "下一天");
		assertEquals("第2天", text(board, R.id.topbar_title1));
		assertCell(1, "甲", R.drawable.wolf);
		assertCell(2, "乙", R.drawable.nwds);
		click(board, "下一天");
		assertEquals("第3天", text(board, R.id.topbar_title1));
	}

	@Test
	public void counterOffersAndMenus() {
		openBoard();
		// The counter starts at 2, so two +1 clicks give 4.
		click(board, "+1");
		click(board, "+1");
		assertEquals("长老血量计数：4", text(board, R.id.help));
		click(board, "-1");
		assertEquals("长老血量计数：3", text(board, R.id.help));

		click(board, "应用推荐");
		assertEquals("请稍等几秒，即将呈现应用作者为你精挑细选的应用！", ShadowToast.getTextOfLatestToast());
		// The AppConnect stub only logs under that tag, so a log entry is the only sign that
		// offers were asked for.
		assertFalse(ShadowLog.getLogsForTag("AppConnect").isEmpty());

		assertNotNull(optionsMenu(board).findItem(R.id.action_settings));
		addPlayer("甲", WOLF);
		assertNotNull(optionsMenu(openPersonInfo(1)).findItem(R.id.action_settings));
	}

	private void openBoard() {
		click(first, "开始游戏");
		// The board is built from the intent that the first screen recorded as started.
		board = open(WolfKillActivity.class, shadowOf(first).getNextStartedActivity());
	}

	/** Starts the screen that the intent names, after checking that it is the expected one. */
	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private GridView grid() {
		return (GridView) board.findViewById(R.id.gridview);
	}

	private AddPerson openAddPerson() {
		// Position 0 is the add cell in every test here; tapping it starts AddPerson for a result.
		tap(board, R.id.gridview, 0);
		// Taking the request removes it from the shadow's queue, and keeping it lets returnToBoard
		// answer this intent.
		request = shadowOf(board).getNextStartedActivityForResult();
		return open(AddPerson.class, request.intent);
	}

	private PersonInfo openPersonInfo(int cell) {
		tap(board, R.id.gridview, cell);
		request = shadowOf(board).getNextStartedActivityForResult();
		return open(PersonInfo.class, request.intent);
	}

	private void addPlayer(String name, int role) {
		AddPerson add = openAddPerson();
		((EditText) add.findViewById(R.id.name)).setText(name);
		tap(add, R.id.idlist, role);
		click(add, "确定");
		returnToBoard(add);
	}

	/** Opens PersonInfo on a cell, picks a mark (-1 for none) and returns to the board. */
	private void mark(int cell, int choice) {
		PersonInfo info = openPersonInfo(cell);
		// A negative choice skips the tap.
		if (choice >= 0) {
			tap(info, R.id.pilist, choice);
		}
		// Picking a mark can finish the screen on its own; back is clicked only when it has not.
		if (!info.isFinishing()) {
			click(info, "返回");
		}
		returnToBoard(info);
	}

	private void returnToBoard(Activity child) {
		assertTrue(child.isFinishing());
		// Activities built separately are not linked, so the child's result code and intent are
		// passed to the board as the reply to the stored request.
		shadowOf(board).receiveResult(request.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	private void assertCell(int position, String title, int picture) {
		// A null convertView makes a fresh cell, so the check reads the adapter's current data and
		// not a recycled view.
		View cell = grid().getAdapter().getView(position, null, grid());
		assertEquals(title, ((TextView) cell.findViewById(R.id.title)).getText().toString());
		assertEquals(picture, resId((ImageView) cell.findViewById(R.id.image)));
	}

	private static Menu optionsMenu(Activity activity) {
		// A PopupMenu supplies a real Menu to fill, because the test never opens the options menu.
		Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
		// Returning true is what lets Android show the menu.
		assertTrue(activity.onCreateOptionsMenu(menu));
		return menu;
	}

	private static int resId(ImageView image) {
		// Compares pictures as the resource id that the drawable was loaded from.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void tap(Activity activity, int id, int position) {
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(id);
		// Fires the item-click listener with the position as both position and id, matching
		// PictureAdapter's getItemId.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Clicks the view that shows the given text, as a user would. */
	private static void click(Activity activity, String label) {
		View view = find(activity.getWindow().getDecorView(), label);
		// The label is the failure message, so a missing button is named in the report.
		assertNotNull(label, view);
		view.performClick();
	}

	/**
	 * Searches depth-first from the decor view; if two views show the same text, the first in
	 * child order is clicked.
	 */
	private static View find(View view, String label) {
		if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
