/*
 * Stand-in for the runtime's client script gxgral.js: only the members that the page's markup
 * calls. It reveals the page (the body starts at opacity 0), focuses the control named in
 * GX_FocusControl, keeps that field on the focused control, and posts a button's event.
 */
var gx = {
   evt: {
      /* Posts the form with the event (as "EENTER.") in _EventName. */
      execEvt: function (eventName) {
         var form = document.forms.MAINFORM;
         form._EventName.value = eventName;
         form.submit();
      },
      onfocus: function (control) {
         document.forms.MAINFORM.GX_FocusControl.value = control.name;
      },
      /* The page has no client-side rules for keys, changes or leaving a control. */
      onkeyup: function () {},
      onkeypress: function () {},
      onchange: function () {},
      onblur: function () {}
   },
   csv: {
      /* No field of the page is validated on the client. */
      validForm: function () {
         return true;
      }
   }
};

window.addEventListener("load", function () {
   document.body.style.opacity = 1;
   var focus = document.forms.MAINFORM && document.getElementById(document.forms.MAINFORM.GX_FocusControl.value);
   if (focus) {
      focus.focus();
   }
});
