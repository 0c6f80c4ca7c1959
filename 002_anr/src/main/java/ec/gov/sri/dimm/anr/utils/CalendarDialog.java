/*
 * Modal SWT calendar dialog. open builds the shell, then runs a nested event loop that blocks the
 * caller until the shell is disposed, and returns the result field. The calendar starts at the
 * date in the first text field unless that field holds the DD/MM/YYYY placeholder. Pressing OK
 * writes the chosen date into the first field as zero-padded DD/MM/YYYY, copies it into the second
 * field, and disposes the shell, which ends the loop.
 */
package ec.gov.sri.dimm.anr.utils;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class CalendarDialog extends Dialog {

    private static final Logger log = Logger.getLogger(CalendarDialog.class);

	protected Object result;
	protected Shell shell;

	public CalendarDialog(Shell parent, int style) {
		super(parent, style);
	}

	public CalendarDialog(Shell parent) {
		this(parent, 0);
	}

	public Object open(Text text, Text textFecha) {
		createContents(text, textFecha);
		shell.open();
		shell.layout();
		Display display = getParent().getDisplay();
		// Events keep being dispatched while the caller waits; the loop ends when OK disposes the
		// shell or the user closes it from the title bar.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		return result;
	}

	protected void createContents(Text text, Text textFecha) {
		// APPLICATION_MODAL blocks input to the application's other windows while the calendar is
		// open.
		shell = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setSize(225, 210);
		shell.setText("Calendario");
		final DateTime dateTime = new DateTime(shell, SWT.CALENDAR);
		// The placeholder comparison ignores case, so "dd/mm/yyyy" also leaves the calendar on its
		// default date.
		if (!text.getText().equalsIgnoreCase("DD/MM/YYYY")) {
			try {
				// Expects DD/MM/YYYY: day at 0-2, month at 3-5, year from 6. Any parse or range
				// failure is only logged. The three are set together, so a day that the calendar's
				// current month lacks is not dropped. SWT DateTime months are zero-based, so "03"
				// becomes index 2.
				dateTime.setDate(Integer.parseInt(text.getText().substring(6)),
						Integer.parseInt(text.getText().substring(3,5)) - 1,
						Integer.parseInt(text.getText().substring(0, 2)));
			} catch (Throwable t) {
                log.error("Error al crear fecha", t);
			}
		}
		dateTime.setBounds(10, 10, 199, 142);
		Button okButton = new Button(shell, SWT.NONE);
		okButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				String year = String.valueOf(dateTime.getYear());
				int mm = dateTime.getMonth() + 1;
				// The month index is converted back to 1-based and padded, so index 2 becomes mm 3
				// and then "03"; the day is padded the same way, giving for example "05/03/2024".
				String month = mm < 10 ? "0" + mm : mm + "";
				String day = dateTime.getDay() < 10 ? "0" + dateTime.getDay() : dateTime.getDay() + "";
				String date = day + "/" + month + "/" + year;
				text.setText(date);
				textFecha.setText(text.getText());
				shell.dispose();
			}
		});
		okButton.setText("OK");
		okButton.setBounds(75, 155, 68, 27);
		//Centar Shell
		Display dsp = PlatformUI.getWorkbench().getDisplay();
		Rectangle bounds = dsp.getBounds();
		// The offsets are about half of the 225x210 shell, so the dialog sits near the screen
		// centre; on a 1920x1080 display it lands at (860, 435).
		int x = bounds.width / 2 - 100;
		int y = bounds.height / 2 - 105;
		shell.setLocation(x, y);
	}
}
